// Stand-in for the game client: running and walking; a walk is recorded on the Client and ends at the next tick.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static void toggleRun()
	{
		Static.getClient().setRunEnabled(!isRunEnabled());
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().isStaminaBoosted();
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static void walkTo(WorldPoint destination)
	{
		move(Client.ActionKind.WALK, destination);
	}

	public static void setDestination(WorldPoint destination)
	{
		move(Client.ActionKind.DESTINATION, destination);
	}

	private static void move(Client.ActionKind kind, WorldPoint destination)
	{
		Static.getClient().record(kind, destination, null);
		Static.getClient().getLocalPlayer().setDestination(destination);
	}
}
