// Stand-in for the game client: event posted when an actor was hit.
package net.runelite.api.events;

import net.runelite.api.Actor;
import net.runelite.api.Hitsplat;

import lombok.Value;

@Value
public class HitsplatApplied
{
	Actor actor;
	Hitsplat hitsplat;
}
