// Stand-in for the game client: event posted when an NPC appeared.
package net.runelite.api.events;

import net.runelite.api.NPC;

import lombok.Value;

@Value
public class NpcSpawned
{
	NPC npc;
}
