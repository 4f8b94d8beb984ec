package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking Stamina Potion")
public class StaminaPotionTask extends Task {
	private static String[] strings;

	private static int[] ints;
	private static void initInts() {
		ints = new int[7];
		ints[0] = 0x7e ^ 0x60;
		ints[1] = 0;
		ints[2] = "   ".length();
		ints[3] = " ".length();
		ints[4] = "  ".length();
		ints[5] = (0x15 ^ 0x11);
		ints[6] = (134 ^ 142);
	}
	static {
		initInts();
		initStrings();
	}
	// Base64 text decrypted with Blowfish, keyed by the digest of the second argument
	private static String decryptBlowfish(final String encrypted, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(ints[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	public boolean run() {
		if (isZero(Movement.isStaminaBoosted() ? 1 : 0) && !isAtLeast(Movement.getRunEnergy(), ints[0])) {
			Item item = Inventory.getFirst(candidate -> candidate.getName().startsWith(StaminaPotionTask.strings[ints[2]]));
			if (isNull(item)) {
				item = Inventory.getFirst(candidate -> isNonZero(candidate.hasAction(StaminaPotionTask.strings[ints[3]]) ? 1 : 0) && isNonZero(candidate.getName().contains(StaminaPotionTask.strings[ints[4]]) ? 1 : 0));
				if (isNull(item)) {
					return ints[1] != 0;
				}
			}
			item.interact(StaminaPotionTask.strings[ints[1]]);
			sleep(ints[2]);
			return ints[3] != 0;
		}
		return ints[1] != 0;
	}

	private static void initStrings() {
		(StaminaPotionTask.strings = new String[ints[5]])[ints[1]] = decryptBlowfish("", "");
		StaminaPotionTask.strings[ints[3]] = decryptDes("", "");
		StaminaPotionTask.strings[ints[4]] = decryptDes("", "");
		StaminaPotionTask.strings[ints[2]] = decryptDes("", "");
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static boolean isAtLeast(final int value, final int min) {
		return value >= min;
	}

	// Base64 text decrypted with DES, keyed by the first eight bytes of the digest of the second argument
	private static String decryptDes(final String encrypted, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[6]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
}
