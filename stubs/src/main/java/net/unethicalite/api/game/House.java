// Stand-in for the game client: the player-owned house.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class House
{
	public static boolean isInside()
	{
		return Static.getClient().isInsideHouse();
	}
}
