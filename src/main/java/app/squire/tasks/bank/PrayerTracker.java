package app.squire.tasks.bank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Vars;

@Singleton
public class PrayerTracker {
	/* the magic attack projectile id */private static final int magicProjectileId;
	/* the range attack projectile id */private static final int missileProjectileId;
	/* the tracked npc id */private static final int npcId;
	/* the region the tracker works in */private final static int trackedRegion;

	private static int[] prayerConstants;

	private static String[] npcNames;

	private static void initIntConstants() {
		prayerConstants = new int[10];
		prayerConstants[0] = 10595;
		prayerConstants[1] = 1;
		prayerConstants[2] = 0;
		prayerConstants[3] = -1;
		prayerConstants[4] = 6099;
		prayerConstants[5] = 2445;
		prayerConstants[6] = 12208;
		prayerConstants[7] = 2444;
		prayerConstants[8] = 25;
		prayerConstants[9] = 2;
	}

	private static void initStringConstants() {
		npcNames = new String[prayerConstants[" ".length()]];
		npcNames[prayerConstants[2]] = decryptBlowfish("", "");
	}

	private static String decryptBlowfish(final String encrypted, final String keyString) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(prayerConstants[9], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/* prayers queued from spawned projectiles */private final Queue<Prayer> prayerQueue = new LinkedList<Prayer>();

	@Inject
	protected RegionLocator regionLocator;

	static {
		PrayerTracker.initIntConstants();
		PrayerTracker.initStringConstants();
	}

	/**
	 * Clears all prayers.
	 */
	public void clearPrayers() {
		prayerQueue.clear();
	}

	@Subscribe
	public void onProjectileSpawned(final ProjectileSpawned event) {
		final Projectile projectile = event.getProjectile();

		if (projectile.getId() == magicProjectileId) {
			this.prayerQueue.add(Prayer.PROTECT_FROM_MAGIC);
		} else {
			if (projectile.getId() == missileProjectileId) {
				this.prayerQueue.add(Prayer.PROTECT_FROM_MISSILES);
			}
		}
	}

	@Subscribe
	public void onHitsplatApplied(final HitsplatApplied event) {
		if (event.getActor() != Players.getLocal()) {
			return;
		}
		if (event.getHitsplat().getAmount() > 0) {
			return;
		}
		this.prayerQueue.poll();
	}

	/**
	 * Whether the tracked region is loaded in the map while the player is not
	 * standing in it.
	 *
	 * @return If the region is loaded but not entered.
	 */
	public boolean isInRealm() {
		return !regionLocator.isInRegion(trackedRegion) && regionLocator.isInMapRegion(trackedRegion)
				? (1 != 0)
				: ("".length() != 0);
	}

	/**
	 * Whether the player is in the tracked region while no npc with the
	 * tracked name is found.
	 *
	 * @return If in the region and the npc is absent.
	 */
	public boolean isInRegionWithoutNpc() {
		return regionLocator.isInRegion(trackedRegion) && findNearbyNpc() == null
				? (1 != 0)
				: ("".length() != 0);
	}

	public int getDefaultSlot() {
		return prayerConstants["   ".length()];
	}

	public List<NPC> getNpcsById() {
		return NPCs.getAll(new int[] { npcId });
	}

	public NPC findNearbyNpc() {
		return NPCs.getNearest(new String[] { npcNames[prayerConstants[2]] });
	}

	/**
	 * Reads the tracked varbit.
	 *
	 * @return Value of the tracked varbit
	 */
	public int getTrackedVarbit() {
		return Vars.getBit(prayerConstants[0x13 ^ 0x17]);
	}

	/**
	 * Picks the protection prayer for the nearest tracked projectile with more
	 * than 25 cycles left, or melee if there is none.
	 */
	public Prayer getIncomingPrayer() {
		final Projectile projectile = Projectiles.getNearest(new Predicate<Projectile>() {
			@Override
			public boolean test(final Projectile candidate) {
				return candidate.getRemainingCycles() > prayerConstants[8] && (candidate.getId() == magicProjectileId || candidate.getId() == missileProjectileId) ? (" ".length() != 0) : ("".length() != 0);
			}
		});

		if (projectile == null) {
			return Prayer.PROTECT_FROM_MELEE;
		}
		if (projectile.getId() == magicProjectileId) {
			return Prayer.PROTECT_FROM_MAGIC;
		}
		return Prayer.PROTECT_FROM_MISSILES;
	}

	static {
		trackedRegion = PrayerTracker.prayerConstants["".length()];
		npcId = PrayerTracker.prayerConstants[6];
		magicProjectileId = PrayerTracker.prayerConstants[5];
		missileProjectileId = PrayerTracker.prayerConstants[7];
	}
}
