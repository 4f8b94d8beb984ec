// Stand-in for the game client: a panel line with a label on the left and a value on the right.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public void render(Graphics2D graphics, int x, int y, int width)
	{
		graphics.setColor(Color.WHITE);
		if (left != null)
		{
			graphics.drawString(left, x, y);
		}
		if (right != null)
		{
			// Value starts mid-width; RuneLite's right-aligns it.
			graphics.drawString(right, x + width / 2, y);
		}
	}
}
