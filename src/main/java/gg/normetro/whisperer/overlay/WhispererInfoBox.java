/*
 * Draws a bottom-left panel that summarises the current run: a title, a fixed label/value pair,
 * time elapsed since the plugin started, the current task, the whisper count, the flag holder's
 * count and the reward total. The title and labels come from a string table decoded once in the
 * static initializer. render selects both strings and sizes through an integer index table, so the
 * two tables are filled in that order at class initialisation, before any instance exists. Live
 * values are read from the plugin, task manager, flag holder and reward counter on every frame
 * rather than cached. computeHourlyRate scales a count to a per-hour figure using the same start
 * time.
 */
package gg.normetro.whisperer.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.whisperer.SquireWhisperer;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import app.squire.tasks.bank.FlagHolder;
import app.squire.tasks.bank.PrayerTracker;
import app.squire.tasks.bank.RewardCounterTask;
import app.squire.tasks.bank.TaskSession;

public class WhispererInfoBox extends OverlayPanel
{
	private final SquireWhisperer plugin;
	/**
	 * Fetched from the plugin once in the constructor; render asks this same manager for the
	 * current task on every frame.
	 */
	private final TaskManager taskManager;
	private final PrayerTracker listener;
	private final TaskSession session;
	private final FlagHolder taskState;
	private final RewardCounterTask rewards;

	private static int[] constants;
	private static String[] strings;
	private static void initIntConstants() {
		// render reads index 0 for the title and the zero height, 1 for the 10-pixel border, 2 for
		// the 193 width, 3 for the 20 padding, and 4 to 10 for label strings 1 to 7.
		// computeHourlyRate reads index 4 as one hour, and the decoders read indices 0, 5 and 11.
		constants = new int[12];
		constants[0] = 0;
		constants[1] = 10;
		constants[2] = 193;
		constants[3] = 20;
		constants[4] = 1;
		constants[5] = 2;
		constants[6] = 3;
		constants[7] = 4;
		constants[8] = 5;
		constants[9] = 6;
		constants[10] = 7;
		constants[11] = 8;
	}
	private static void initStringTable() {
		strings = new String[8];
		strings[0] = decodeXorString("", "");
		strings[1] = decryptDesString("", "");
		strings[2] = decryptDesString("", "");
		strings[3] = decodeXorString("", "");
		strings[4] = decryptDesString("", "");
		strings[5] = decryptDesString("", "");
		strings[6] = decodeXorString("", "");
		// The last entry uses the full-length digest key, unlike the DES entries, whose keys are
		// cut to 8 bytes.
		strings[7] = decryptCipherString("", "");
	}
	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXorString(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] chars = key.toCharArray();

		int seed = constants[0x0];

		for (final char c : encoded.toCharArray())
		{
			// The key wraps by position: with a two-character key, the decoded characters
			// alternate between key[0] and key[1].
			builder.append((char) (c ^ chars[seed % chars.length]));
			seed++;
		}

		return String.valueOf(builder);
	}
	// Decrypts the Base64 input with a key made from the full hash of the second argument
	private static String decryptCipherString(String encoded, String key)
	{
		try
		{
			// The whole digest becomes the key, so its length is the digest's output length rather
			// than a fixed 8 bytes.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").
				digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			// constants[0x1 ^ 0x4] is constants[5] = 2, Cipher.DECRYPT_MODE.
			cipher.init(constants[0x1 ^ 0x4], secretKeySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	// Decrypts the Base64 input with a DES key derived from the hash of the second argument
	private static String decryptDesString(String encoded, String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").
				digest(key.getBytes(StandardCharsets.UTF_8)), constants[0xB]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[0x5], keySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	static
	{
		initIntConstants();
		initStringTable();
	}

	@Inject
	public WhispererInfoBox(SquireWhisperer plugin, PrayerTracker listener, TaskSession session, FlagHolder taskState, RewardCounterTask rewards)
	{
		this.plugin = plugin;
		this.listener = listener;
		this.taskManager = plugin.getManager();
		this.session = session;
		this.taskState = taskState;
		this.rewards = rewards;

		setPosition(OverlayPosition.BOTTOM_LEFT);
		setPriority(OverlayPriority.MED);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Returning null draws nothing this frame and skips building any components.
		if (plugin.isPaintDisabled())
		{
			return null;
		}

		final String title = strings[constants[0]];

		// Gives a 10-pixel border on all four sides.
		panelComponent.setBorder(new Rectangle(constants[1], constants[1], constants[1], constants[1]));

		panelComponent.getChildren().add(TitleComponent.builder()
			.color(ColorScheme.BRAND_ORANGE)
			.text(title)
			.build());

		int textWidth = constants[2];

		// The preferred width is 193 + 20 = 213 pixels, and the height is given as 0.
		panelComponent.setPreferredSize(new Dimension(textWidth + constants[3], constants[0]));

		panelComponent.getChildren().add(LineComponent
			.builder()
			.left(strings[constants[4]])
			.right(strings[constants[5]])
			.build());

		// Recomputed on every frame from the plugin's start instant, so the displayed time keeps
		// advancing.
		Duration duration = Duration.between(plugin.getStarted(), Instant.now());
		panelComponent.getChildren().add(LineComponent
			.builder()
			.left(strings[constants[6]])
			.right(Time.format(duration))
			.build());

		panelComponent.getChildren().add(LineComponent
			.builder()
			.left(strings[constants[7]])
			.right(taskManager.getCurrentTask())
			.build());

		panelComponent.getChildren().add(LineComponent
			.builder()
			.left(strings[constants[8]])
			.right(String.valueOf(plugin.getWhisperCount()))
			.build());

		panelComponent.getChildren().add(LineComponent
			.builder()
			.left(strings[constants[9]])
			.right(String.valueOf(taskState.getCount()))
			.build());

		panelComponent.getChildren().add(LineComponent
			.builder()
			.left(strings[constants[10]])
			.right(String.valueOf(rewards.getRewards()))
			.build());

		return super.render(graphics);

	}

	/**
	 * Returns 0 when no time has passed, which avoids dividing by zero.
	 */
	public long computeHourlyRate(int value)
	{
		final Duration duration = Duration.between(plugin.getStarted(), Instant.now());
		if (duration.isZero())
		{
			return 0L;
		}

		// One hour is constants[4] = 1, which is 3,600,000 ms. For example, a value of 50 after 30
		// minutes (1,800,000 ms) gives 50 * 3,600,000 / 1,800,000 = 100. The double result is cast
		// to int before it widens to long, so rates beyond the int range saturate at its limits.
		return (int) ((double) value * (Duration.ofHours(constants[0x4]).toMillis()) /
			duration.toMillis());
	}
}
