// Stand-in for the game client: an item lying on a tile.
package net.runelite.api;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Value
public class TileItem implements Interactable, Locatable
{
	int id;
	String name;
	int quantity;
	boolean tradable;
	WorldPoint worldLocation;
	String[] actions;

	@Override
	public String toString()
	{
		return "ground item " + id + " at " + worldLocation;
	}
}
