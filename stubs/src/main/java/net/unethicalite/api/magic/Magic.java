// Stand-in for the game client: casts a spell, recorded on the Client.
package net.unethicalite.api.magic;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Ancient spell, Actor target)
	{
		Static.getClient().record(Client.ActionKind.CAST, target, spell);
	}
}
