// Stand-in for the game client: event posted when a projectile was fired.
package net.runelite.api.events;

import net.runelite.api.Projectile;

import lombok.Value;

@Value
public class ProjectileSpawned
{
	Projectile projectile;
}
