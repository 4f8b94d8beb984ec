// Stand-in for the game client: a rectangle of tiles.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

import lombok.Value;

@Value
public class WorldArea
{
	int x;
	int y;
	int width;
	int height;
	int plane;

	/** This area grown by the given number of tiles on every side. */
	public WorldArea offset(int tiles)
	{
		return new WorldArea(x - tiles, y - tiles, width + 2 * tiles, height + 2 * tiles, plane);
	}

	public boolean contains(WorldPoint point)
	{
		return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
			&& point.getY() >= y && point.getY() < y + height;
	}

	/** Whether the other area touches this one's side, not its corner, without overlapping it. */
	public boolean isInMeleeDistance(WorldArea other)
	{
		if (other.plane != plane)
		{
			return false;
		}
		boolean overlapX = other.x < x + width && x < other.x + other.width;
		boolean overlapY = other.y < y + height && y < other.y + other.height;
		boolean touchX = other.x + other.width == x || x + width == other.x;
		boolean touchY = other.y + other.height == y || y + height == other.y;
		return overlapX && touchY || overlapY && touchX;
	}

	public boolean isInMeleeDistance(WorldPoint point)
	{
		return isInMeleeDistance(point.createWorldArea(1, 1));
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint(x + width / 2, y + height / 2, plane);
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int dx = 0; dx < width; dx++)
		{
			for (int dy = 0; dy < height; dy++)
			{
				points.add(new WorldPoint(x + dx, y + dy, plane));
			}
		}
		return points;
	}
}
