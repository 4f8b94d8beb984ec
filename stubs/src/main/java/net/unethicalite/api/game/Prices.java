// Stand-in for the game client: item prices.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Prices
{
	public static int getItemPrice(int itemId)
	{
		return Static.getClient().getItemPrices().getOrDefault(itemId, 0);
	}
}
