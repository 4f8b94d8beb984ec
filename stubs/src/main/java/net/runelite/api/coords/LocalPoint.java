// Stand-in for the game client: a position in the scene, in 1/128 of a tile from the scene's corner.
package net.runelite.api.coords;

import lombok.Value;

import net.runelite.api.Client;

@Value
public class LocalPoint
{
	private static final int TILE_SIZE = 128;

	int x;
	int y;

	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		// Never null; RuneLite's gives null off scene or plane.
		return new LocalPoint((point.getX() - client.getBaseX()) * TILE_SIZE + TILE_SIZE / 2,
			(point.getY() - client.getBaseY()) * TILE_SIZE + TILE_SIZE / 2);
	}

	public int getSceneX()
	{
		return x / TILE_SIZE;
	}

	public int getSceneY()
	{
		return y / TILE_SIZE;
	}
}
