/*
 * Matches and equips gear for the loadout selected in the injected config. getLoadoutEquipmentIds
 * reads the selected loadout's equipment IDs, containsAllEquipment checks them against what is
 * worn, and equipFromInventory clicks matching inventory items, including item variations. The
 * click action is matched against lookupStrings, which the static initializer fills once at class
 * load, after loadoutConstants.
 */
package app.squire.tasks.bank;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.whisperer.config.SquireWhispererConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.client.game.ItemVariationMapping;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LoadoutMatcher {

	/* the config used to locate equipment setup */private final SquireWhispererConfig config;

	/**
	 * Interacts with up to seven inventory items whose IDs, or variations of
	 * them, are given, using an action that matches one of the lookup strings.
	 *
	 * @param itemIds item IDs to look for in the inventory
	 * @return false if no such item is in the inventory
	 */
	public boolean equipFromInventory(int[] itemIds) {
		List<Item> items = new ArrayList<Item>();

		for (int id : itemIds) {
			// Each requested ID is widened to all its variations, and an item matching several
			// requested IDs is added once per ID.
			items.addAll(Inventory.getAll(item -> getVariationIds(id).contains(item.getId())));
		}

		if (items.isEmpty()) {
			return "".length() != 0;
		}

		// Clicks at most the first seven collected items, and the method returns true whether or
		// not any interaction succeeds.
		for (int i = "".length(); i < Math.min(items.size(), 7); i++) {
			// An action matches only when it equals one of the three lookup strings, and a null
			// entry left by a failed decrypt matches nothing.
			items.get(i)
					.interact(name -> name != null && (name.equals(lookupStrings[0]) || name.equals(lookupStrings[1]) || name.equals(lookupStrings[2])));
		}
		return 1 != 0;
	}

	public List<Integer> getVariationIds(int itemId) {
		return new ArrayList<Integer>(ItemVariationMapping.getVariations(itemId));
	}

	public boolean containsAllEquipment(int[] itemIds) {
		return Equipment.containsAllOf(itemIds);
	}

	public int[] getLoadoutEquipmentIds() {
		BankLoadout loadout = config.bankLoadout()
				.selected(BankLoadout.class);

		// With no loadout selected, an empty array is returned, so callers see zero IDs.
		if (loadout == null) {
			return new int["".length()];
		}
		return loadout.getEquipmentSetup()
				.getIds();
	}

	private static int[] loadoutConstants;

	private static String[] lookupStrings;

	private static void initIntConstants() {
		// 0x1 ^ 0x4 is 5, so indices 0 to 3 hold their own index and index 4 stays 0.
		loadoutConstants = new int[0x1 ^ 0x4];
		loadoutConstants["".length()] = 0;
		loadoutConstants[" ".length()] = 1;
		loadoutConstants["  ".length()] = 2;
		loadoutConstants["   ".length()] = 3;
	}

	private static void initStringConstants() {
		// loadoutConstants[3] is 3, giving one slot per lookup string.
		lookupStrings = new String[loadoutConstants["   ".length()]];
		lookupStrings[loadoutConstants["".length()]] = decryptBlowfish("", "rcacI");
		lookupStrings[loadoutConstants[" ".length()]] = decodeXor("", "");
		lookupStrings[loadoutConstants["  ".length()]] = decodeXor("", "");
	}

	private static String decryptBlowfish(final String encrypted, final String keyString) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// Mode 2 is Cipher.DECRYPT_MODE, and any exception is printed and yields null.
			cipher.init(loadoutConstants["  ".length()], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(final String encrypted, final String keyString) {
		final String text = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		String result = "";
		int key_pos = "".length();
		final char[] array;
		final int length = (array = text.toCharArray()).length;
		int i = "".length();
		while (i < length) {
			final char c = array[i];
			// Each decoded char is XORed with the key char at its position modulo the key length,
			// so with a 3-char key the fifth char uses key char 1.
			result += (char) (c ^ keyString.toCharArray()[key_pos % keyString.length()]);
			++key_pos;
			++i;
		}
		return result;
	}

	@Inject
	public LoadoutMatcher(final SquireWhispererConfig config) {
		this.config = config;
	}

	static {
		// Integer constants must be set first, because the string setup and decryptBlowfish both
		// index loadoutConstants.
		LoadoutMatcher.initIntConstants();
		LoadoutMatcher.initStringConstants();
	}
}
