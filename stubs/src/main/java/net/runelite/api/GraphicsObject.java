// Stand-in for the game client: a graphic shown on the ground.
package net.runelite.api;

import lombok.Value;

@Value
public class GraphicsObject
{
	int id;
}
