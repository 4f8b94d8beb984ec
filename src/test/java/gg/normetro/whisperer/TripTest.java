/*
 * Follows a whole trip: withdrawing the loadout, retrying after a failed withdrawal, walking
 * between bank and boss, drinking stamina, preparing the fight and deciding when to bank, read
 * from recorded actions, logged failures and the banking flag.
 */
package gg.normetro.whisperer;

import static net.runelite.api.Client.ActionKind.DESTINATION;
import static net.runelite.api.Client.ActionKind.DIALOG;
import static net.runelite.api.Client.ActionKind.INTERACT;
import static net.runelite.api.Client.ActionKind.WALK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.squire.tasks.bank.FlagHolder;
import app.squire.tasks.bank.PrepareFightTask;
import gg.normetro.client.plugins.fw.Task;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class TripTest extends PluginTest
{
	static final WorldPoint BOSS_ENTRANCE = new WorldPoint(2998, 3494, 0);
	static final WorldPoint BOSS_APPROACH = new WorldPoint(2922, 5825, 0);

	@Test
	void withdrawsTheLoadoutAtTheBank()
	{
		place(BANK);
		client.getBank().addAll(List.of(new Item(SHARK, "Shark", 5, "Eat"), new Item(STAFF, "Staff", 1, "Wield")));
		chooseLoadout(List.of(new Item(SHARK, "Shark", 2)), STAFF);
		FlagHolder banking = get(FlagHolder.class);
		tick(1);
		// One tick withdraws both items and equipment, taking the loadout's 2 sharks of the 5
		// banked.
		assertTrue(banking.getEnabled());
		assertEquals(List.of(SHARK, STAFF), client.getInventory().stream().map(Item::getId).collect(Collectors.toList()));
		assertEquals(2, client.getInventory().get(0).getQuantity());
		tick(1);
		// The next tick switches banking off and raises its count to 1.
		assertFalse(banking.getEnabled());
		assertEquals(1, banking.getCount());
	}

	@Test
	void waitsFiveTicksAfterAFailedWithdrawal()
	{
		place(BANK);
		chooseLoadout(List.of(new Item(SHARK, "Shark", 1)));
		// The first withdrawal fails on an empty bank and sleeps the manager, so the next five
		// ticks do nothing even with the shark there; the seventh tick withdraws it.
		tick(1);
		client.getBank().add(new Item(SHARK, "Shark", 1, "Eat"));
		tick(5);
		assertTrue(client.getInventory().isEmpty());
		tick(1);
		assertEquals(1, client.getInventory().size());
	}

	@Test
	void withNoLoadoutChosenBankingFailsAndTheTickGoesOn()
	{
		place(BANK);
		assertTrue(tick(1).contains("Task Withdrawing items failed"));
		assertFalse(get(FlagHolder.class).getEnabled());
		assertTrue(client.getInventory().isEmpty());
		// The failure is caught by the manager, so the same tick still walks to the boss entrance.
		assertEquals(List.of(BOSS_ENTRANCE), did(WALK));
	}

	@Test
	void walksToTheBankWhileBanking()
	{
		get(FlagHolder.class).setEnabled(true);
		chooseLoadout(List.of());
		place(BANK.dx(-12));
		tick(1);
		// Twelve tiles off, the walk targets the bank itself and names the current task.
		assertEquals(List.of(BANK), did(WALK));
		assertEquals("Walking to the bank", plugin.getManager().getCurrentTask());
		tick(1);
		// The second tick issues no repeat walk to the bank.
		assertEquals(1, did(WALK).stream().filter(BANK::equals).count());
	}

	@Test
	void drinksStaminaUnderThirtyEnergyByAHiddenName()
	{
		client.getInventory().add(new Item(12625, "Stamina potion(4)", 1, "Drink"));
		String failed = "Task Drinking Stamina Potion failed";
		client.setRunEnergy(30);
		// At 30 energy nothing is tried, and at 29 an active stamina boost still prevents it; only
		// 29 unboosted tries and fails on the hidden name.
		assertFalse(tick(1).contains(failed));
		client.setRunEnergy(29);
		client.setStaminaBoosted(true);
		assertFalse(tick(1).contains(failed));
		client.setStaminaBoosted(false);
		assertTrue(tick(1).contains(failed));
	}

	@Test
	void walksToTheBossStepByStep()
	{
		place(new WorldPoint(3200, 3400, 0));
		tick(1);
		// Far away, one tick walks to the boss entrance and the next to its approach.
		assertEquals(List.of(BOSS_ENTRANCE), did(WALK));
		tick(1);
		assertEquals(List.of(BOSS_ENTRANCE, BOSS_APPROACH), did(WALK));

		TileObject entrance = new TileObject(49477, BOSS_APPROACH.dx(-1), "Enter");
		TileObject dialogObject = new TileObject(49479, new WorldPoint(2580, 6432, 0), "Talk");
		TileObject passage = new TileObject(26645, BANK.dx(2), "Pass");
		client.getTileObjects().addAll(List.of(entrance, dialogObject, passage));
		tick(1);
		place(dialogObject.getWorldLocation().dy(-2));
		tick(1);
		// the option the dialog looks for is a hidden string; here the dialog's only option has no text
		client.setDialogOptions(Arrays.asList((String) null));
		tick(1);
		client.setDialogOptions(null);
		place(BANK);
		chooseLoadout(List.of());
		tick(1);
		// The entrance, the dialog object and the passage are used in that order, and the dialog
		// is answered once.
		assertEquals(List.of(entrance, dialogObject, passage), did(INTERACT));
		assertEquals(1, did(DIALOG).size());

		client.getTileObjects().clear();
		place(FIGHT);
		tick(1);
		// In the fight region with no objects left the player is sent to 2656, 6375.
		assertEquals(List.of(new WorldPoint(2656, 6375, 0)), did(DESTINATION));
		int done = client.getActions().size();
		place(new WorldPoint(2330, 6300, 0));
		tick(1);
		// Far west at 2330, 6300 nothing happens at all.
		assertEquals(done, client.getActions().size());
	}

	@Test
	void preparesTheFightWhileTheBossIsNotUp()
	{
		place(FIGHT);
		chooseLoadout(List.of(), STAFF);
		Item staff = new Item(STAFF, "Staff", 1, "Wield");
		client.getInventory().add(staff);
		Task prepare = task(PrepareFightTask.class);
		// it equips the staff; the action is picked by hidden strings
		assertTrue(prepare.run());
		// Once the staff is worn there is nothing to equip.
		client.getEquipment().put(EquipmentInventorySlot.WEAPON, staff);
		assertFalse(prepare.run());
		client.getEquipment().clear();
		client.getNpcs().add(new NPC(BOSS, null, FIGHT.dy(10)));
		// With the boss up it does not act even though the staff is off again.
		assertFalse(prepare.run());
	}

	@Test
	void endsTheTripWhenTheLoadoutRunsOutAndTheBossIsNotUp()
	{
		place(FIGHT);
		NPC boss = new NPC(BOSS, null, FIGHT.dy(10));
		client.getNpcs().add(boss);
		chooseLoadout(List.of(new Item(SHARK, "Shark", 1)));
		FlagHolder banking = get(FlagHolder.class);
		tick(1);
		// While the boss is up the trip goes on although the loadout's shark is not in the
		// inventory.
		assertFalse(banking.getEnabled());
		client.getNpcs().remove(boss);
		tick(1);
		// Once the boss is gone banking starts, counted once, and the next tick walks to the bank.
		assertTrue(banking.getEnabled());
		assertEquals(1, banking.getCount());
		tick(1);
		assertTrue(did(WALK).contains(BANK));
	}
}
