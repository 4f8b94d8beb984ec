// Stand-in for the game client: a tile given by its place within a region.
package net.unethicalite.api.coords;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Value
public class RegionPoint
{
	int x;
	int y;
	int plane;
	int regionId;

	public WorldPoint toWorld()
	{
		return new WorldPoint(((regionId >> 8) << 6) + x, ((regionId & 0xFF) << 6) + y, plane);
	}
}
