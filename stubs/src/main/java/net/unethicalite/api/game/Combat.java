// Stand-in for the game client: the local player's health.
package net.unethicalite.api.game;

import net.runelite.api.Skill;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Skills.getBoostedLevel(Skill.HITPOINTS);
	}

	public static int getMissingHealth()
	{
		return Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth();
	}
}
