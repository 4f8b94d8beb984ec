// Stand-in for the game client: the NPC query.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Static.getClient().getNpcs().stream().filter(filter).collect(Collectors.toList());
	}

	public static List<NPC> getAll(int... ids)
	{
		return getAll(npc -> Entities.hasId(ids, npc.getId()));
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Entities.nearest(getAll(filter));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> Arrays.stream(names).anyMatch(name -> Objects.equals(name, npc.getName())));
	}
}
