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

@TaskDesc(
			name = "Dropping empty vials",
			priority = 15
		)
public class DropEmptyVialsTask extends Task {

	private static int[] intConstants;

	private static String[] stringConstants;

	private static String decryptDes(final String encrypted, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DropEmptyVialsTask.intConstants[3]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(DropEmptyVialsTask.intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants() {
		(DropEmptyVialsTask.intConstants = new int[4])[0] = " ".length();
		DropEmptyVialsTask.intConstants[1] = 0;
		DropEmptyVialsTask.intConstants[2] = "  ".length();
		DropEmptyVialsTask.intConstants[3] = 8;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	@Override
	public boolean run() {
		final String[] names = new String[DropEmptyVialsTask.intConstants[0]];
		names[DropEmptyVialsTask.intConstants[1]] = DropEmptyVialsTask.stringConstants[DropEmptyVialsTask.intConstants[1]];
		final Item vial = Inventory.getFirst(names);
		if (isNull(vial)) {
			return DropEmptyVialsTask.intConstants[1] != 0;
		}
		vial.interact(DropEmptyVialsTask.stringConstants[DropEmptyVialsTask.intConstants[0]]);
		return DropEmptyVialsTask.intConstants[0] != 0;
	}

	private static void initStringConstants() {
		(DropEmptyVialsTask.stringConstants = new String[DropEmptyVialsTask.intConstants[2]])[DropEmptyVialsTask.intConstants[1]] = decryptDes("", "");
		DropEmptyVialsTask.stringConstants[DropEmptyVialsTask.intConstants[0]] = decryptDes("", "");
	}
}
