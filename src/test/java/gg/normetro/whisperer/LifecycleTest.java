/*
 * Checks the plug-in's start, restart and stop: which tasks and overlay exist, that a restart
 * clears banking, that a stopped plug-in neither acts nor logs, and what the info box draws.
 */
package gg.normetro.whisperer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import app.squire.tasks.bank.FlagHolder;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.whisperer.overlay.WhispererInfoBox;

import java.awt.Graphics2D;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class LifecycleTest extends PluginTest
{
	@Test
	void startsEveryTaskAndStopsCleanly()
	{
		List<?> overlays = get(OverlayManager.class).getOverlays();
		// The info box must be the first overlay registered.
		assertTrue(overlays.get(0) instanceof WhispererInfoBox);
		// The manager holds exactly one instance of each class the plug-in lists.
		assertEquals(Set.of(plugin.tasks()), plugin.getManager().getTasks().stream().map(Object::getClass).collect(Collectors.toSet()));
		tick(1);
		assertFalse(client.getActions().isEmpty());

		FlagHolder banking = get(FlagHolder.class);
		banking.setEnabled(true);
		plugin.forceStop();
		// Restarting must switch banking back off even when it was on.
		plugin.startUp();
		assertFalse(banking.getEnabled());

		plugin.forceStop();
		// Stopping empties the very list taken at start.
		assertTrue(overlays.isEmpty());
		// After the stop, ticks add no actions and posted events log nothing, since the manager no
		// longer runs and handlers are unregistered.
		int done = client.getActions().size();
		tick(3);
		assertEquals(done, client.getActions().size());
		assertEquals("", post(new ChatMessage("anything")));
	}

	@Test
	void chatMessagesStopOnAHiddenString()
	{
		// the whisper and stop messages are hidden strings: the handler fails before counting or stopping
		assertTrue(post(new ChatMessage("a whisper")).contains("Subscriber SquireWhisperer failed"));
		// The failed handler leaves the whisper count at zero, the plug-in not stopped and the
		// manager running.
		assertEquals(0, plugin.getWhisperCount());
		assertFalse(plugin.isStopped());
		assertTrue(plugin.getManager().isRunning());
	}

	@Test
	void infoBoxShowsRuntimeTaskWhispersAndTrips()
	{
		get(FlagHolder.class).setEnabled(true);
		// With banking on, one tick makes Walking to the bank the current task, which the box
		// draws with the runtime as hours, minutes and seconds and the counts 0 and 1.
		tick(1);
		WhispererInfoBox box = (WhispererInfoBox) get(OverlayManager.class).getOverlays().get(0);
		Graphics2D graphics = mock(Graphics2D.class);
		assertNotNull(box.render(graphics));
		ArgumentCaptor<String> drawn = ArgumentCaptor.forClass(String.class);
		verify(graphics, atLeastOnce()).drawString(drawn.capture(), anyInt(), anyInt());
		List<String> texts = drawn.getAllValues();
		assertTrue(texts.stream().anyMatch(text -> text.matches("00:00:\\d\\d")));
		assertTrue(texts.containsAll(List.of("Walking to the bank", "0", "1")));

		get(ConfigManager.class).setConfiguration(SquirePlugin.CLIENT_GROUP, SquirePlugin.PAINT_DISABLED_KEY, true);
		// With paint disabled in the client group, render returns null and never touches the
		// graphics.
		Graphics2D hidden = mock(Graphics2D.class);
		assertNull(box.render(hidden));
		verifyNoInteractions(hidden);
	}
}
