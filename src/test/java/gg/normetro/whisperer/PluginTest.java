/*
 * Gives each test its own Client and a started plug-in, drives it by whole ticks or posted events,
 * and reads back the actions the client recorded and whatever was printed. Setup helpers place the
 * player, choose a loadout or stage a fight.
 */
package gg.normetro.whisperer;

import gg.normetro.client.plugins.fw.Task;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.StandInClient;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.BankLocation;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts SquireWhisperer on a fresh Client through the stand-in client's start. */
abstract class PluginTest
{
	/**
	 * The bank tile, from the same FEROX_ENCLAVE location the config uses by default.
	 */
	static final WorldPoint BANK = BankLocation.FEROX_ENCLAVE.getLocation();
	/** In the boss's region, 10595. */
	static final WorldPoint FIGHT = new WorldPoint(2650, 6360, 0);
	/** In the realm: region 10596, with 10595 in the scene. */
	static final WorldPoint REALM = new WorldPoint(2650, 6410, 0);
	static final int BOSS = 12208;
	static final int STAFF = 21006;
	static final int SHARK = 385;

	/**
	 * JUnit makes a new instance per test, so client state never carries between tests.
	 */
	final Client client = new Client();
	SquireWhisperer plugin;

	@BeforeEach
	void startPlugin() throws Exception
	{
		plugin = StandInClient.start(SquireWhisperer.class, client);
	}

	@AfterEach
	void stopPlugin()
	{
		// Unregisters the plug-in's handlers from the event bus after each test.
		plugin.forceStop();
	}

	<T> T get(Class<T> type)
	{
		return plugin.getInjector().getInstance(type);
	}

	/** The very task the plug-in ticks. */
	Task task(Class<? extends Task> type)
	{
		// Throws when the plug-in runs no task of that type.
		return plugin.getManager().getTasks().stream().filter(type::isInstance).findFirst().orElseThrow();
	}

	void set(String key, Object value)
	{
		get(ConfigManager.class).setConfiguration("squirewhisperer", key, value);
	}

	void chooseLoadout(List<Item> items, int... equipment)
	{
		set("bankLoadout", new LoadoutSelection(new BankLoadout(items, equipment)));
	}

	void place(WorldPoint point)
	{
		client.getLocalPlayer().setWorldLocation(point);
		// Also clears the destination, so the player stands at the point with no walk pending.
		client.getLocalPlayer().setDestination(null);
	}

	/** What the plug-in logged while it did this. */
	String log(Runnable action)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush sends each printed line to the buffer at once; the finally restores the real
		// stream even if the action throws.
		System.setOut(new PrintStream(log, true));
		try
		{
			action.run();
		}
		finally
		{
			System.setOut(out);
		}
		return log.toString();
	}

	String tick(int ticks)
	{
		// The captured text holds the Task failed lines the task manager logs, which tests search
		// for.
		return log(() ->
		{
			for (int i = 0; i < ticks; i++)
			{
				StandInClient.tick(plugin);
			}
		});
	}

	String post(Object event)
	{
		// An empty result means no handler logged a failure.
		return log(() -> get(EventBus.class).post(event));
	}

	List<Object> did(Client.ActionKind kind)
	{
		// Targets in the order recorded since the test began, so tests compare whole histories.
		return client.getActions().stream().filter(action -> action.getKind() == kind)
			.map(Client.Action::getTarget).collect(Collectors.toList());
	}

	/**
	 * Inside the instance with a staff worn, full health and the prayers already up, ten tiles from the boss.
	 * The boss is found by a name that is a hidden string, so here it has none.
	 */
	NPC fight(WorldPoint at)
	{
		client.setInInstancedRegion(true);
		place(at);
		client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(STAFF, "Staff", 1, "Wield"));
		client.setSkill(Skill.HITPOINTS, 99, 99);
		client.setSkill(Skill.PRAYER, 70, 70);
		client.getActivePrayers().addAll(List.of(Prayer.PROTECT_FROM_MELEE, Prayer.MYSTIC_MIGHT));
		// The boss always stands ten tiles along y from FIGHT, whatever point the player is placed
		// at.
		NPC boss = new NPC(BOSS, null, FIGHT.dy(10), "Attack");
		client.getNpcs().add(boss);
		return boss;
	}
}
