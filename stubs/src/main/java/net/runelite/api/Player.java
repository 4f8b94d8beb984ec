// Stand-in for the game client: a player; the Client's tick moves it to its destination.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class Player extends Actor
{
	private WorldPoint destination;

	public boolean isMoving()
	{
		return destination != null;
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), getWorldLocation());
	}
}
