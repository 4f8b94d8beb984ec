// Stand-in for the game client: the equipment of a loadout.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Value;

@Value
public class EquipmentSetup
{
	int[] ids;
}
