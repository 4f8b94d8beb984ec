package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
			name = "Restoring prayer",
			priority = 50
		)
public class RestorePrayerTask extends ConsumableTask {

	private static int[] intConstants;

	private static String[] stringConstants;

	private static boolean isLess(final int left, final int right) {
		return left < right;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static String decryptDefault(final String encrypted, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(RestorePrayerTask.intConstants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXor(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = RestorePrayerTask.intConstants[0];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int index = RestorePrayerTask.intConstants[0];
		while (isLess(index, length)) {
			final char current = chars[index];
			result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(result);
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	@Override
	public boolean execute() {
		if (Prayers.getPoints() > config.drinkPrayerAt()) {
			return RestorePrayerTask.intConstants[0] != 0;
		}
		final Item potion = Inventory.getFirst(item -> {
			int matches;
			if (isNonZero(item.hasAction(RestorePrayerTask.stringConstants[RestorePrayerTask.intConstants[2]]) ? 1 : 0) && (!isZero(item.getName().toLowerCase().contains(RestorePrayerTask.stringConstants[RestorePrayerTask.intConstants[3]]) ? 1 : 0) || isNonZero(item.getName().toLowerCase().contains(RestorePrayerTask.stringConstants[RestorePrayerTask.intConstants[4]]) ? 1 : 0))) {
				matches = RestorePrayerTask.intConstants[2];
				"".length();
				if ("   ".length() == "  ".length()) {
					return (0 & ((0x3B ^ 0x3E ^ (0x6C ^ 0x54)) & (0xB7 ^ 0xBB ^ (0x94 ^ 0xA2) ^ -" ".length())) & (0x19 ^ 0x32 ^ (0x58 ^ 0x43) ^ -" ".length())) != 0x0;
				}
			}
			else {
				matches = RestorePrayerTask.intConstants[0];
			}
			return (matches & 1) != 0x0;
		});
		if (potion == null) {
			return RestorePrayerTask.intConstants[0] != 0;
		}
		potion.interact(RestorePrayerTask.stringConstants[RestorePrayerTask.intConstants[0]]);
		this.sleep(RestorePrayerTask.intConstants[1]);
		return RestorePrayerTask.intConstants[2] != 0;
	}

	private static void initIntConstants() {
		(RestorePrayerTask.intConstants = new int[5])[0] = 0;
		RestorePrayerTask.intConstants[1] = 4;
		RestorePrayerTask.intConstants[2] = " ".length();
		RestorePrayerTask.intConstants[3] = "  ".length();
		RestorePrayerTask.intConstants[4] = "   ".length();
	}

	private static void initStringConstants() {
		(RestorePrayerTask.stringConstants = new String[RestorePrayerTask.intConstants[1]])[RestorePrayerTask.intConstants[0]] = decryptDefault("", "");
		RestorePrayerTask.stringConstants[RestorePrayerTask.intConstants[2]] = decryptDefault("", "");
		RestorePrayerTask.stringConstants[RestorePrayerTask.intConstants[3]] = decodeXor("", "");
		RestorePrayerTask.stringConstants[RestorePrayerTask.intConstants[4]] = decryptDefault("", "");
	}
}
