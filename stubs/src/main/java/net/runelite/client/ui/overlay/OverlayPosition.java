// Stand-in for the game client: where an overlay is placed.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	BOTTOM_LEFT
}
