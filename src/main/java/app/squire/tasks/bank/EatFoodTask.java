package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food")
public class EatFoodTask extends ConsumableTask {

	private static int[] intConstants;

	private static String[] stringConstants;

	@Override
	public boolean execute() {
		if (Combat.getCurrentHealth() > config.eatAt()) {
			return EatFoodTask.intConstants[0] != 0;
		}
		final Item food = Inventory.getFirst(item -> {
			final String action = EatFoodTask.stringConstants[EatFoodTask.intConstants[1]];
			return item.hasAction(candidate -> action.equals(candidate));
		});
		if (food == null) {
			return EatFoodTask.intConstants[0] != 0;
		}
		food.interact(EatFoodTask.stringConstants[EatFoodTask.intConstants[0]]);
		return EatFoodTask.intConstants[1] != 0;
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	private static void initIntConstants() {
		(EatFoodTask.intConstants = new int[4])[0] = 0;
		EatFoodTask.intConstants[1] = " ".length();
		EatFoodTask.intConstants[2] = "  ".length();
		EatFoodTask.intConstants[3] = 8;
	}

	private static String decryptDes(final String encrypted, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), EatFoodTask.intConstants[3]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(EatFoodTask.intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initStringConstants() {
		(EatFoodTask.stringConstants = new String[EatFoodTask.intConstants[2]])[EatFoodTask.intConstants[0]] = decryptDes("", "");
		EatFoodTask.stringConstants[EatFoodTask.intConstants[1]] = decryptDes("", "");
	}
}
