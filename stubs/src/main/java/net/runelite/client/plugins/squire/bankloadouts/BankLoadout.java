// Stand-in for the game client: a loadout of inventory slots and equipment to take from the bank.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.client.Static;

public class BankLoadout
{
	private final List<Item> items;
	@Getter
	private final EquipmentSetup equipmentSetup;

	public BankLoadout(List<Item> items, int... equipmentIds)
	{
		this.items = items;
		this.equipmentSetup = new EquipmentSetup(equipmentIds);
	}

	public boolean needsToBank()
	{
		return !getMissingItems().isEmpty();
	}

	/** The slots the inventory does not fill, and the equipment neither worn nor carried. */
	public List<Item> getMissingItems()
	{
		Client client = Static.getClient();
		Map<Integer, Integer> carried = new HashMap<>();
		client.getInventory().forEach(item -> carried.merge(item.getId(), item.getQuantity(), Integer::sum));
		List<Item> missing = new ArrayList<>();
		for (Item slot : items)
		{
			int left = carried.getOrDefault(slot.getId(), 0);
			if (left < slot.getQuantity())
			{
				missing.add(slot);
			}
			carried.put(slot.getId(), left - slot.getQuantity());
		}
		for (int id : equipmentSetup.getIds())
		{
			if (!Equipment.contains(id) && carried.getOrDefault(id, 0) <= 0)
			{
				missing.add(new Item(id, null, 1));
			}
		}
		return missing;
	}
}
