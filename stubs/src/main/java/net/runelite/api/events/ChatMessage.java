// Stand-in for the game client: event posted when a chat message arrived.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ChatMessage
{
	String message;
}
