// Stand-in for the game client: a non-player character.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class NPC extends Actor implements Interactable
{
	private final String[] actions;
	private String overheadText;

	public NPC(int id, String name, WorldPoint location, String... actions)
	{
		setId(id);
		setName(name);
		setWorldLocation(location);
		this.actions = actions;
	}

	@Override
	public String toString()
	{
		return "NPC " + getId() + " at " + getWorldLocation();
	}
}
