// Stand-in for the game client: the equipment query.
package net.unethicalite.api.items;

import java.util.Arrays;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment
{
	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return Static.getClient().getEquipment().get(slot);
	}

	/** Whether any of the items is worn. */
	public static boolean contains(int... ids)
	{
		return Arrays.stream(ids).anyMatch(Equipment::isWorn);
	}

	public static boolean containsAllOf(int... ids)
	{
		return Arrays.stream(ids).allMatch(Equipment::isWorn);
	}

	private static boolean isWorn(int id)
	{
		return Static.getClient().getEquipment().values().stream().anyMatch(item -> item.getId() == id);
	}
}
