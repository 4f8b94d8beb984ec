// Stand-in for the game client: an item in the inventory, the equipment or the bank.
package net.runelite.api;

import lombok.Value;
import lombok.With;

@Value
public class Item implements Interactable
{
	int id;
	String name;
	@With
	int quantity;
	String[] actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = actions;
	}

	@Override
	public String toString()
	{
		return "item " + id + " x" + quantity;
	}
}
