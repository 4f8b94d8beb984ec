// Stand-in for the game client: the variations (charged, noted, ...) of an item; this one knows none.
package net.runelite.client.game;

import java.util.Collection;
import java.util.List;

public class ItemVariationMapping
{
	public static Collection<Integer> getVariations(int itemId)
	{
		return List.of(itemId);
	}
}
