// Stand-in for the game client: shared lookups of the entity queries.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

import net.runelite.api.Locatable;

class Entities
{
	static boolean hasId(int[] ids, int id)
	{
		return Arrays.stream(ids).anyMatch(candidate -> candidate == id);
	}

	/** The one nearest to the local player, or null. */
	static <T extends Locatable> T nearest(Collection<T> candidates)
	{
		return candidates.stream().min(Comparator.comparingInt(candidate -> candidate.distanceTo(Players.getLocal()))).orElse(null);
	}
}
