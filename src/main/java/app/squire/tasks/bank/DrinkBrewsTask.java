package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
			name = "Drinking brews",
			priority = 25
		)
public class DrinkBrewsTask extends ConsumableTask {

	enum BrewState {
		NONE,
		BREWING,
		RESTORING
	}

	private BrewState brewState = BrewState.NONE;

	private static int[] intConstants;

	private static String[] stringConstants;

	private static String decryptDes(final String encrypted, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DrinkBrewsTask.intConstants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(DrinkBrewsTask.intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean execute() {
		if (Combat.getCurrentHealth() < config.eatAt()) {
			this.brewState = BrewState.BREWING;
			"".length();
			if ("  ".length() <= -" ".length()) {
				return ((0xFE ^ 0x91 ^ (0xCF ^ 0x89)) & (0x2 ^ 0x52 ^ (0x35 ^ 0x72) ^ -" ".length()) & (149 + 117 - 160 + 95 ^ 5 + 69 - 34 + 118 ^ -" ".length())) != 0x0;
			}
		}
		else if (Combat.getMissingHealth() <= 0 && Skills.getLevel(Skill.STRENGTH) > Skills.getBoostedLevel(Skill.STRENGTH)) {
			this.brewState = BrewState.RESTORING;
			"".length();
			if (-" ".length() >= 0) {
				return (0 & ((0x1C ^ 0x57 ^ (0xA9 ^ 0xAA)) & (0x65 ^ 0x7F ^ (0x45 ^ 0x7C) ^ -" ".length())) & (0x44 ^ 0x70 ^ (0xEA ^ 0xA4) ^ -" ".length())) != 0x0;
			}
		}
		else if (this.brewState == BrewState.RESTORING) {
			this.brewState = BrewState.NONE;
		}
		if (this.brewState == BrewState.NONE) {
			return DrinkBrewsTask.intConstants[0] != 0;
		}
		final Item potion = Inventory.getFirst(item -> {
			final String name = item.getName();
			String wanted = null;
			if (this.brewState == BrewState.BREWING) {
				wanted = DrinkBrewsTask.stringConstants[DrinkBrewsTask.intConstants[1]];
				"".length();
				if (" ".length() <= -" ".length()) {
					return (0 & ((0x2D ^ 0x88 ^ (0xBB ^ 0xAE)) & (179 + 84 - 109 + 54 ^ 18 + 60 - 48 + 125 ^ -" ".length())) & (103 + 115 - 100 + 19 ^ 89 + 107 - 43 + 7 ^ -" ".length())) != 0x0;
				}
			}
			else {
				wanted = DrinkBrewsTask.stringConstants[DrinkBrewsTask.intConstants[2]];
			}
			return name.contains(wanted);
		});
		if (potion == null) {
			return DrinkBrewsTask.intConstants[0] != 0;
		}
		potion.interact(DrinkBrewsTask.stringConstants[DrinkBrewsTask.intConstants[0]]);
		return DrinkBrewsTask.intConstants[1] != 0;
	}

	private static void initStringConstants() {
		(DrinkBrewsTask.stringConstants = new String[DrinkBrewsTask.intConstants[3]])[DrinkBrewsTask.intConstants[0]] = decryptDes("", "");
		DrinkBrewsTask.stringConstants[DrinkBrewsTask.intConstants[1]] = decryptDefault("", "");
		DrinkBrewsTask.stringConstants[DrinkBrewsTask.intConstants[2]] = decryptDefault("", "");
	}

	private static String decryptDefault(final String encrypted, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(DrinkBrewsTask.intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants() {
		(DrinkBrewsTask.intConstants = new int[5])[0] = (((0xBF ^ 0xAE) & ~(0x71 ^ 0x42)) ^ ((102 + 40 - 110 + 92 ^ 15 + 115 - 95 + 115) & (0x9E ^ 0xD ^ (0xD1 ^ 0xAC) ^ -" ".length())));
		DrinkBrewsTask.intConstants[1] = " ".length();
		DrinkBrewsTask.intConstants[2] = "  ".length();
		DrinkBrewsTask.intConstants[3] = "   ".length();
		DrinkBrewsTask.intConstants[4] = 8;
	}

	static {
		initIntConstants();
		initStringConstants();
	}
}
