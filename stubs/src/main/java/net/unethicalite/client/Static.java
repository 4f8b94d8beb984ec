// Stand-in for the game client: the Client that the static APIs read.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	private static Client client;

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client client)
	{
		Static.client = client;
	}
}
