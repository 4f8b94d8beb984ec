// Stand-in for the game client: the projectile query.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Projectile;
import net.unethicalite.client.Static;

public class Projectiles
{
	public static Projectile getNearest(Predicate<Projectile> filter)
	{
		return Entities.nearest(Static.getClient().getProjectiles().stream().filter(filter).collect(Collectors.toList()));
	}
}
