/*
 * Drives a task-based plugin: on start it attaches the info overlay, clears the prayer tracker,
 * disables and resets the flag holder, zeroes the reward counter and its own counters, then
 * registers the tracker on the event bus. On stop it detaches the overlay and the tracker. Chat
 * messages are matched against a small string table decoded once in the static initializer. One
 * match raises the whisper count that the overlay shows, and another marks the plugin stopped and
 * calls forceStop. tasks() hands the base class its list of task classes, and provideConfig
 * supplies the config interface to injection.
 */
package gg.normetro.whisperer;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;
import gg.normetro.whisperer.config.SquireWhispererConfig;
import gg.normetro.whisperer.overlay.WhispererInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import app.squire.tasks.bank.ImbuedHeartTask;
import app.squire.tasks.bank.RealmEntryTask;
import app.squire.tasks.bank.OrbWalkTask;
import app.squire.tasks.bank.GhostKillTask;
import app.squire.tasks.bank.PillarHideTask;
import app.squire.tasks.bank.FlagHolder;
import app.squire.tasks.bank.PrayerTracker;
import app.squire.tasks.bank.StaminaPotionTask;
import app.squire.tasks.bank.RewardCounterTask;
import app.squire.tasks.bank.WalkToBankTask;
import app.squire.tasks.bank.WalkToBoss;
import app.squire.tasks.bank.WithdrawItems;
import app.squire.tasks.bank.AttackTask;
import app.squire.tasks.bank.PrepareFightTask;
import app.squire.tasks.bank.TaskSession;
import app.squire.tasks.bank.PrayerTask;
import app.squire.tasks.bank.MeleeRangeTask;
import app.squire.tasks.bank.LootTask;
import app.squire.tasks.bank.RealmTask;
import app.squire.tasks.bank.DrinkBrewsTask;
import app.squire.tasks.bank.DropEmptyVialsTask;
import app.squire.tasks.bank.EatFoodTask;
import app.squire.tasks.bank.RestorePrayerTask;

@PluginDescriptor(
		name = "Squire Whisperer",
		enabledByDefault = false
)
@SquireUtil
public class SquireWhisperer extends SquirePlugin
{
	@Inject
	private WhispererInfoBox infoBox;

	@Inject
	private PrayerTracker eventListener;

	@Inject
	private FlagHolder taskState;

	@Inject
	private RewardCounterTask rewards;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private EventBus eventBus;

	/**
	 * Raised once per matching chat message and reset to zero in onStart; the overlay reads it
	 * through the generated getter.
	 */
	@Getter
	private int whisperCount = 0;

	/**
	 * Set when the stop message arrives and cleared again in onStart, so it reflects only the
	 * current run.
	 */
	@Getter
	private boolean stopped = false;

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		// Both checks run on every message independently, so a message containing both strings
		// counts a whisper and also stops the plugin.
		if (event.getMessage().contains(strings[0]))
		{
			whisperCount++;
		}

		if (event.getMessage().contains(strings[1]))
		{
			stopped = true;
			Log.info(strings[2]);
			forceStop();
		}
	}

	@Override
	protected void onStart()
	{
		overlayManager.add(infoBox);
		// Shared state is reset before the tracker is registered, so a restart begins with empty
		// prayers, a disabled flag and zero counts rather than values left from the previous run.
		eventListener.clearPrayers();
		taskState.setEnabled(false);
		taskState.resetCount();
		rewards.resetRewards();
		whisperCount = 0;
		stopped = false;
		eventBus.register(eventListener);
	}

	@Override
	protected void onStop()
	{
		overlayManager.remove(infoBox);
		// Mirrors the register call in onStart; without it the tracker would keep receiving bus
		// events after the plugin stops.
		eventBus.unregister(eventListener);
	}

	@Override
	protected Class<?>[] tasks()
	{
		// The classes are handed to the base class in exactly this array order.
		return new Class[] {
				WithdrawItems.class,
				WalkToBankTask.class,
				StaminaPotionTask.class,
				WalkToBoss.class,
				EatFoodTask.class,
				PrepareFightTask.class,
				TaskSession.class,
				PrayerTask.class,
				AttackTask.class,
				MeleeRangeTask.class,
				ImbuedHeartTask.class,
				RestorePrayerTask.class,
				DropEmptyVialsTask.class,
				LootTask.class,
				DrinkBrewsTask.class,
				RealmEntryTask.class,
				RealmTask.class,
				RewardCounterTask.class,
				OrbWalkTask.class,
				GhostKillTask.class,
				PillarHideTask.class,
		};
	}

	@Provides
	SquireWhispererConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireWhispererConfig.class);
	}

	private static int[] constants;
	private static String[] strings;
	/**
	 * The decoders read index 0 as the starting key position, index 3 as the cipher mode (2,
	 * Cipher.DECRYPT_MODE) and index 9 as the DES key length of 8 bytes.
	 */
	private static void initIntConstants() {
		constants = new int[22];
		constants[0] = 0;
		constants[1] = 21;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 4;
		constants[6] = 5;
		constants[7] = 6;
		constants[8] = 7;
		constants[9] = 8;
		constants[10] = 9;
		constants[11] = 10;
		constants[12] = 11;
		constants[13] = 12;
		constants[14] = 13;
		constants[15] = 14;
		constants[16] = 15;
		constants[17] = 16;
		constants[18] = 17;
		constants[19] = 18;
		constants[20] = 19;
		constants[21] = 20;
	}
	private static void initStringTable() {
		// An entry is null if its decryption fails, because decryptDesString returns null on any
		// exception.
		strings = new String[3];
		strings[0] = decryptDesString("", "");
		strings[1] = decryptDesString("", "");
		strings[2] = decodeXorString("", "");
	}
	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXorString(String encoded, String key)
	{
		// The bytes are decoded as UTF-8 first, so the XOR runs over Java chars rather than raw
		// bytes.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] chars = key.toCharArray();

		// Starts at the first key character, and seed % chars.length wraps around the key. With a
		// three-character key, the fourth decoded character is XORed with key[0] again.
		int seed = constants[0x0];

		for (final char c : encoded.toCharArray())
		{
			builder.append((char) (c ^ chars[seed % chars.length]));
			seed++;
		}

		return String.valueOf(builder);
	}
	// Decrypts the Base64 input with a DES key derived from the hash of the second argument
	private static String decryptDesString(String encoded, String key)
	{
		try
		{
			// The digest is cut to constants[9] = 8 bytes, since a DES key is exactly 8 bytes
			// long.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").
				digest(key.getBytes(StandardCharsets.UTF_8)), constants[0x9]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// constants[0 ^ 3] is constants[3] = 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[0x0 ^ 0x3], keySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// A failure is printed and falls through to return null instead of escaping from the
			// static initializer.
			e.printStackTrace();
		}
		return null;
	}
	static
	{
		// initIntConstants has to run first, because each decoder reads the constants array while
		// the string table is built.
		initIntConstants();
		initStringTable();
	}
}
