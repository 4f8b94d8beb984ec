/*
 * Covers the realm phase and the boss's mechanics: using the key item, the realm blocking other
 * tasks, counting rewards, stepping to orbs, casting on ghosts and hiding behind pillars, all
 * judged by recorded actions.
 */
package gg.normetro.whisperer;

import static net.runelite.api.Client.ActionKind.CAST;
import static net.runelite.api.Client.ActionKind.DESTINATION;
import static net.runelite.api.Client.ActionKind.INTERACT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.squire.tasks.bank.RewardCounterTask;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

class RealmTest extends PluginTest
{
	static final int GREEN_ORB = 47573;
	static final int GHOST = 12212;
	static final int PILLAR = 12209;

	NPC add(int id, WorldPoint at, int healthRatio)
	{
		// Every NPC made here is named Ghost with overhead text, whatever its id, and takes the
		// given health ratio.
		NPC npc = new NPC(id, "Ghost", at);
		npc.setOverheadText("Boo");
		npc.setHealthRatio(healthRatio);
		client.getNpcs().add(npc);
		return npc;
	}

	Object lastDetail()
	{
		List<Client.Action> actions = client.getActions();
		// For a cast the detail is the spell, so this tells which spell the last action used.
		return actions.get(actions.size() - 1).getDetail();
	}

	@Test
	void entersTheRealmWithItsItem()
	{
		fight(FIGHT);
		Item key = new Item(28356, "Key", 1, "Use");
		client.getInventory().add(key);
		tick(1);
		assertEquals(List.of(key), did(INTERACT).subList(0, 1));
		place(REALM);
		tick(1);
		// Once in the realm the key is not used again, so exactly one use is recorded.
		assertEquals(1, did(INTERACT).stream().filter(key::equals).count());
	}

	@Test
	void holdsTheTickInTheRealm()
	{
		NPC boss = fight(REALM);
		tick(1);
		// The blocking realm task ends each tick before anything else acts, even with the boss in
		// the list.
		assertTrue(client.getActions().isEmpty());
		place(FIGHT);
		tick(1);
		assertEquals(List.of(boss), did(INTERACT));
	}

	@Test
	void countsOneRewardForEachDeath()
	{
		NPC boss = fight(FIGHT);
		RewardCounterTask rewards = get(RewardCounterTask.class);
		boss.setDead(true);
		tick(2);
		// Two ticks over one death count it only once.
		assertEquals(1, rewards.getRewards());
		client.getNpcs().remove(boss);
		tick(1);
		client.getNpcs().add(boss);
		tick(3);
		// Gone for a tick and back still dead, the boss counts a second time.
		assertEquals(2, rewards.getRewards());
	}

	@Test
	void walksOnGreenOrbsInTheRealm()
	{
		fight(REALM);
		client.getTileObjects().add(new TileObject(GREEN_ORB, REALM.dx(1)));
		tick(1);
		client.getTileObjects().set(0, new TileObject(GREEN_ORB, REALM.dx(4)));
		place(REALM);
		tick(1);
		// An orb one tile east gives the first destination; one four tiles east gives a
		// destination two tiles east.
		assertEquals(List.of(REALM.dx(1), REALM.dx(2)), did(DESTINATION));
		place(FIGHT.dy(-20));
		client.getTileObjects().set(0, new TileObject(GREEN_ORB, FIGHT.dy(-19)));
		tick(1);
		// Outside the realm an orb next to the player draws no movement.
		assertFalse(did(DESTINATION).contains(FIGHT.dy(-19)));
	}

	@Test
	void killsTheGhostsNotYetHit()
	{
		fight(REALM);
		client.setSkill(Skill.MAGIC, 99, 99);
		NPC south = add(GHOST, REALM.dy(2), 100);
		NPC north = add(GHOST, REALM.dy(4), 100);
		tick(1);
		// At magic 99 the first cast is Ice Barrage.
		assertEquals(SpellBook.Ancient.ICE_BARRAGE, lastDetail());
		// hitting the ghost is tracked; the rest of the handler stops on a hidden string
		post(new ProjectileSpawned(new Projectile(1, 10, north, REALM)));
		// After the north ghost is hit and boosted magic falls to 90, the next cast is Ice Blitz
		// on the south ghost.
		client.setSkill(Skill.MAGIC, 99, 90);
		tick(1);
		assertEquals(SpellBook.Ancient.ICE_BLITZ, lastDetail());
		assertEquals(List.of(north, south), did(CAST));
		// With a whip instead of the staff the unhit ghost is attacked directly rather than cast
		// on.
		client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(4151, "Whip", 1, "Wield"));
		tick(1);
		assertEquals(List.of(south), did(INTERACT));
	}

	@Test
	void hidesBehindTheWeakestPillarThenTheNextAfterTheGraphic()
	{
		fight(FIGHT);
		tick(2);
		// The setup ticks' actions are cleared so only pillar movement is compared.
		client.getActions().clear();
		NPC weakest = add(PILLAR, FIGHT.dx(-5), 10);
		NPC next = add(PILLAR, FIGHT.dx(5), 20);
		add(PILLAR, FIGHT.dx(8), 30);
		tick(1);
		post(new GraphicsObjectCreated(new GraphicsObject(2451)));
		tick(2);
		WorldPoint behindWeakest = weakest.getWorldLocation().dy(2);
		// First behind the lowest-ratio pillar, after graphic 2451 behind the next lowest, then
		// back behind the lowest; behind means two tiles further along y.
		assertEquals(List.of(behindWeakest, next.getWorldLocation().dy(2), behindWeakest), did(DESTINATION));
	}
}
