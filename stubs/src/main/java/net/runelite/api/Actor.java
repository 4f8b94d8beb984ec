// Stand-in for the game client: a player or NPC in the world.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor implements Locatable
{
	private int id;
	private String name;
	private WorldPoint worldLocation = new WorldPoint(0, 0, 0);
	private Actor interacting;
	private int healthRatio = -1;
	private boolean dead;

	public WorldArea getWorldArea()
	{
		// Always one tile here, unlike RuneLite, which uses the NPC's size.
		return worldLocation.createWorldArea(1, 1);
	}
}
