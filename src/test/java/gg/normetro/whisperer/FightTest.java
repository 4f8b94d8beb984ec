/*
 * Drives the plug-in through boss fights tick by tick and judges it by recorded actions and logged
 * lines. Where an action rests on a hidden string, a logged Task failed line proves the task chose
 * to act, and its absence that it did not.
 */
package gg.normetro.whisperer;

import static net.runelite.api.Client.ActionKind.DESTINATION;
import static net.runelite.api.Client.ActionKind.INTERACT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.runelite.api.Hitsplat;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;

import org.junit.jupiter.api.Test;

class FightTest extends PluginTest
{
	static final int MAGIC_PROJECTILE = 2445;
	static final int MISSILE_PROJECTILE = 2444;

	@Test
	void praysAgainstTheIncomingAttack()
	{
		fight(FIGHT);
		// The prayers that fight turned on are cleared, so only the projectile decides what is
		// raised.
		client.getActivePrayers().clear();
		client.getProjectiles().add(new Projectile(MAGIC_PROJECTILE, 30, client.getLocalPlayer(), FIGHT.dy(5)));
		tick(1);
		assertEquals(Set.of(Prayer.PROTECT_FROM_MAGIC, Prayer.MYSTIC_MIGHT), client.getActivePrayers());
		client.getProjectiles().set(0, new Projectile(MISSILE_PROJECTILE, 30, client.getLocalPlayer(), FIGHT.dy(5)));
		// With varbit 5452 set and prayer level 77, Augury replaces Mystic Might as the offensive
		// prayer.
		client.getVarbits().put(5452, 1);
		client.setSkill(Skill.PRAYER, 77, 77);
		tick(2);
		assertEquals(Set.of(Prayer.PROTECT_FROM_MISSILES, Prayer.AUGURY), client.getActivePrayers());
		// The same missile projectile with 25 instead of 30 as its second value switches
		// protection to melee.
		client.getProjectiles().set(0, new Projectile(MISSILE_PROJECTILE, 25, client.getLocalPlayer(), FIGHT.dy(5)));
		tick(2);
		assertEquals(Set.of(Prayer.PROTECT_FROM_MELEE, Prayer.AUGURY), client.getActivePrayers());

		// An empty string means neither handler logged a failure.
		assertEquals("", post(new ProjectileSpawned(client.getProjectiles().get(0))));
		assertEquals("", post(new HitsplatApplied(client.getLocalPlayer(), new Hitsplat(0))));
		// Leaving the instance must drop every prayer within two ticks.
		client.setInInstancedRegion(false);
		tick(2);
		assertTrue(client.getActivePrayers().isEmpty());
	}

	@Test
	void attacksTheBossUnlessFightingItOrItIsDead()
	{
		NPC boss = fight(FIGHT);
		tick(1);
		assertEquals(List.of(boss), did(INTERACT));
		// Once the player targets the boss, and later once it is dead, no second Attack click may
		// follow.
		client.getLocalPlayer().setInteracting(boss);
		tick(1);
		client.getLocalPlayer().setInteracting(null);
		boss.setDead(true);
		tick(1);
		assertEquals(List.of(boss), did(INTERACT));
	}

	@Test
	void movesOutOfMeleeRangeAndHoldsTheTick()
	{
		NPC boss = fight(FIGHT);
		// Three tiles from the boss is too close: the tick walks beyond three tiles and holds back
		// the attack.
		place(boss.getWorldLocation().dy(-3));
		tick(1);
		WorldPoint away = (WorldPoint) did(DESTINATION).get(0);
		assertTrue(away.distanceTo(boss) > 3);
		assertTrue(did(INTERACT).isEmpty());

		// At seven tiles the same boss is attacked.
		place(boss.getWorldLocation().dy(-7));
		tick(1);
		assertEquals(List.of(boss), did(INTERACT));
		// With id 12205 seven tiles is still too close, so it walks further than seven and sends
		// no new attack.
		boss.setId(12205);
		place(boss.getWorldLocation().dy(-7));
		tick(1);
		List<Object> moves = did(DESTINATION);
		assertTrue(((WorldPoint) moves.get(moves.size() - 1)).distanceTo(boss) > 7);
		assertEquals(List.of(boss), did(INTERACT));

		// the message that starts the cooldown is a hidden string: the handler fails before setting it
		assertTrue(post(new ChatMessage("a message")).contains("Subscriber MeleeRangeTask failed"));
	}

	@Test
	void eatsAtTheThresholdByAHiddenAction()
	{
		fight(FIGHT);
		set("eatAt", 60);
		client.getInventory().add(new Item(SHARK, "Shark", 1, "Eat"));
		String failed = "Task Eating food failed";
		client.setSkill(Skill.HITPOINTS, 99, 61);
		// One point above eatAt nothing is tried; at exactly 60 the eating task acts and fails on
		// its hidden action.
		assertFalse(tick(1).contains(failed));
		client.setSkill(Skill.HITPOINTS, 99, 60);
		assertTrue(tick(1).contains(failed));
	}

	@Test
	void usesTheImbuedHeartWhenItIsReady()
	{
		fight(FIGHT);
		Item heart = new Item(20724, "Imbued heart", 1, "Invigorate");
		client.getInventory().add(heart);
		// While varbit 5361 is 1 the heart is left alone; once it reads 0 it is used.
		client.getVarbits().put(5361, 1);
		tick(1);
		assertFalse(did(INTERACT).contains(heart));
		client.getVarbits().put(5361, 0);
		tick(1);
		assertTrue(did(INTERACT).contains(heart));
	}

	@Test
	void restoresPrayerOnlyWithAPotionOfHiddenAction()
	{
		fight(FIGHT);
		client.setSkill(Skill.PRAYER, 70, 20);
		Item potion = new Item(2434, "Prayer potion(4)", 1, "Drink");
		client.getInventory().add(potion);
		// At 20 points the default threshold is met, but a potion offering Drink is not one the
		// task uses, so nothing fails and nothing is clicked.
		assertFalse(tick(1).contains("Restoring prayer failed"));
		assertFalse(did(INTERACT).contains(potion));
	}

	@Test
	void dropsEmptyVials()
	{
		// Outside a fight a shark alone draws no click, while an empty vial is dropped on the next
		// tick.
		client.getInventory().add(new Item(SHARK, "Shark", 1, "Eat"));
		tick(1);
		assertTrue(did(INTERACT).isEmpty());
		// the vial's name is a hidden string: here it has none
		Item vial = new Item(229, null, 1, "Drop");
		client.getInventory().add(vial);
		tick(1);
		assertEquals(List.of(vial), did(INTERACT));
	}

	@Test
	void looksUpReachableLootUnlessLootIsOff()
	{
		TileItem loot = new TileItem(4151, "Loot", 1, false, new WorldPoint(1, 1, 0), new String[]{"Take"});
		client.getTileItems().add(loot);
		String failed = "Task Taking loot failed";
		// Loot on a blocked tile is skipped without trying.
		client.getBlockedTiles().add(loot.getWorldLocation());
		assertFalse(tick(1).contains(failed));
		client.getBlockedTiles().clear();
		set("loot", false);
		// With loot off the task does not act even on a reachable tile.
		assertFalse(tick(1).contains(failed));
		// the loot is sorted by hidden names
		set("loot", true);
		assertTrue(tick(1).contains(failed));
	}

	@Test
	void brewsBelowEatAtThenRestoresTheDrainedStrength()
	{
		fight(FIGHT);
		client.getInventory().add(new Item(6685, "Saradomin brew(4)", 1, "Drink"));
		String failed = "Task Drinking brews failed";
		// At full health the brew stays unused; at 49, below the default eatAt of 50, drinking is
		// tried.
		assertFalse(tick(1).contains(failed));
		client.setSkill(Skill.HITPOINTS, 99, 49);
		assertTrue(tick(1).contains(failed));
		// Full health again but strength drained to 90 of 99 still makes it drink, until strength
		// is back at 99.
		client.setSkill(Skill.HITPOINTS, 99, 99);
		client.setSkill(Skill.STRENGTH, 99, 90);
		assertTrue(tick(1).contains(failed));
		client.setSkill(Skill.STRENGTH, 99, 99);
		assertFalse(tick(1).contains(failed));
	}
}
