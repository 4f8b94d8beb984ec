// Stand-in for the game client: the spells the plug-in casts.
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Ancient
	{
		ICE_BLITZ, ICE_BARRAGE
	}
}
