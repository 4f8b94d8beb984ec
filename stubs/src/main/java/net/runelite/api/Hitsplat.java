// Stand-in for the game client: a hit on an actor.
package net.runelite.api;

import lombok.Value;

@Value
public class Hitsplat
{
	int amount;
}
