// Stand-in for the game client: withdraws a loadout from the bank.
package net.runelite.client.plugins.squire;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	/** Moves what the loadout misses from the bank into the inventory, as far as both allow, at once; true when it is complete. */
	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Client client = Static.getClient();
		List<Item> bank = client.getBank();
		for (Item wanted : loadout.getMissingItems())
		{
			Item stock = bank.stream().filter(item -> item.getId() == wanted.getId()).findFirst().orElse(null);
			if (stock == null || Inventory.getFreeSlots() <= 0)
			{
				continue;
			}
			int taken = Math.min(stock.getQuantity(), wanted.getQuantity());
			client.getInventory().add(stock.withQuantity(taken));
			bank.remove(stock);
			if (taken < stock.getQuantity())
			{
				bank.add(stock.withQuantity(stock.getQuantity() - taken));
			}
		}
		return !loadout.needsToBank();
	}
}
