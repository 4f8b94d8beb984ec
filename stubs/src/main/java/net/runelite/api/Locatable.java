// Stand-in for the game client: something with a place in the world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int getWorldY()
	{
		return getWorldLocation().getY();
	}

	/** Tiles between the two, diagonal steps counting one; unreachable on another plane. */
	default int distanceTo(Locatable other)
	{
		WorldPoint a = getWorldLocation();
		WorldPoint b = other.getWorldLocation();
		if (a.getPlane() != b.getPlane())
		{
			return Integer.MAX_VALUE;
		}
		return a.distanceTo2D(b);
	}
}
