// Stand-in for the game client: a panel's title.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	@Override
	public void render(Graphics2D graphics, int x, int y, int width)
	{
		if (text != null)
		{
			graphics.setColor(color);
			// Drawn from x; RuneLite's TitleComponent centres its text.
			graphics.drawString(text, x, y);
		}
	}
}
