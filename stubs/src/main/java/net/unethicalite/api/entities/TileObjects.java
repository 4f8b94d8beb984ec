// Stand-in for the game client: the tile object query.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static List<TileObject> getAll(Predicate<TileObject> filter)
	{
		return Static.getClient().getTileObjects().stream().filter(filter).collect(Collectors.toList());
	}

	public static List<TileObject> getAll(int... ids)
	{
		return getAll(object -> Entities.hasId(ids, object.getId()));
	}

	public static TileObject getNearest(int... ids)
	{
		return Entities.nearest(getAll(ids));
	}
}
