// Stand-in for the game client: a tile in the world.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import lombok.Value;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

@Value
public class WorldPoint implements Locatable
{
	int x;
	int y;
	int plane;

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	/** Regions are 64 by 64 tiles, numbered by their x in the high byte and their y in the low one. */
	public int getRegionID()
	{
		return (x >> 6) << 8 | (y >> 6);
	}

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public double distanceTo2DHypotenuse(WorldPoint other)
	{
		return Math.hypot(x - other.x, y - other.y);
	}

	/** The area of the given size whose south-west tile is this one. */
	public WorldArea createWorldArea(int width, int height)
	{
		return new WorldArea(x, y, width, height, plane);
	}

	/** The square of tiles within the given distance of this one. */
	public WorldArea createWorldArea(int distance)
	{
		return new WorldArea(x - distance, y - distance, 2 * distance + 1, 2 * distance + 1, plane);
	}

	public boolean isInScene(Client client)
	{
		return x >= client.getBaseX() && x < client.getBaseX() + Client.SCENE_SIZE
			&& y >= client.getBaseY() && y < client.getBaseY() + Client.SCENE_SIZE;
	}

	/** Instances use the world's own coordinates here. */
	public static WorldPoint fromLocalInstance(Client client, LocalPoint local)
	{
		return new WorldPoint(client.getBaseX() + local.getSceneX(), client.getBaseY() + local.getSceneY(), client.getPlane());
	}

	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
	{
		// Always just the point itself, where RuneLite maps a template point to its copies in the
		// loaded instance.
		return List.of(point);
	}
}
