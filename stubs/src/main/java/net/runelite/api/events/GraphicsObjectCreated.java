// Stand-in for the game client: event posted when a graphic appeared.
package net.runelite.api.events;

import net.runelite.api.GraphicsObject;

import lombok.Value;

@Value
public class GraphicsObjectCreated
{
	GraphicsObject graphicsObject;
}
