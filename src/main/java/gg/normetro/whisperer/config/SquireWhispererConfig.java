/*
 * Declares the plug-in's settings in the squirewhisperer group with the values they take while
 * unset; tests change them through ConfigManager under these key names.
 */
package gg.normetro.whisperer.config;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.BankLocation;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("squirewhisperer")
public interface SquireWhispererConfig extends Config
{
	@ConfigItem(
		keyName = "bankLoadout",
		name = "Bank loadout",
		description = "The loadout to withdraw before each trip"
	)
	default LoadoutSelection bankLoadout()
	{
		// Wrapping null means no loadout is chosen, and TripTest shows withdrawing then fails
		// while the tick goes on.
		return new LoadoutSelection(null);
	}

	@ConfigItem(
		keyName = "bank",
		name = "Bank",
		description = "The bank to use"
	)
	default BankLocation bank()
	{
		return BankLocation.FEROX_ENCLAVE;
	}

	@ConfigItem(
		keyName = "eatAt",
		name = "Eat at",
		description = "Eat when health is at or below this"
	)
	default int eatAt()
	{
		// Inclusive threshold: with eatAt 60, 61 hitpoints do not trigger eating and 60 do.
		return 50;
	}

	@ConfigItem(
		keyName = "drinkPrayerAt",
		name = "Drink prayer at",
		description = "Restore prayer when points are at or below this"
	)
	default int drinkPrayerAt()
	{
		return 20;
	}

	@ConfigItem(
		keyName = "loot",
		name = "Loot",
		description = "Pick up the loot"
	)
	default boolean loot()
	{
		return true;
	}
}
