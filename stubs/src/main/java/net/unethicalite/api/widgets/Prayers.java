// Stand-in for the game client: the prayers query and switches.
package net.unethicalite.api.widgets;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.client.Static;

public class Prayers
{
	public static int getPoints()
	{
		return Skills.getBoostedLevel(Skill.PRAYER);
	}

	/** Turns on exactly the given prayers; true when that changed anything. */
	public static boolean flick(List<Prayer> prayers)
	{
		Set<Prayer> active = Static.getClient().getActivePrayers();
		Set<Prayer> wanted = EnumSet.noneOf(Prayer.class);
		wanted.addAll(prayers);
		if (active.equals(wanted))
		{
			return false;
		}
		active.clear();
		active.addAll(wanted);
		return true;
	}

	public static void disableAll()
	{
		Static.getClient().getActivePrayers().clear();
	}
}
