// Stand-in for the game client: a game object on a tile.
package net.runelite.api;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Value
public class TileObject implements Interactable, Locatable
{
	int id;
	WorldPoint worldLocation;
	String[] actions;

	public TileObject(int id, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.worldLocation = worldLocation;
		this.actions = actions;
	}

	@Override
	public String toString()
	{
		return "object " + id + " at " + worldLocation;
	}
}
