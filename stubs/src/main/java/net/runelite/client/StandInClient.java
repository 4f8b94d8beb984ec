// Stand-in for the game client: does the host's part, starting a plug-in on a Client and ticking it, and runs a small scene.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.plugins.SquirePlugin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.squire.BankLocation;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class StandInClient
{
	private static final String PLUGIN = "gg.normetro.whisperer.SquireWhisperer";
	private static final String CONFIG_GROUP = "squirewhisperer";
	private static final BankLocation BANK = BankLocation.FEROX_ENCLAVE;
	private static final int TICKS = 24;
	private static final int SHARK = 385;
	private static final int STAFF = 24424;
	private static final int ENTRANCE_OBJECT = 49477;
	private static final WorldPoint ENTRANCE = new WorldPoint(2921, 5827, 0);

	/** Starts the plug-in on the Client as the host does: its own child injector, with the plug-in as module. */
	public static <T extends Plugin> T start(Class<T> type, Client client) throws Exception
	{
		Static.setClient(client);
		Injector host = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(new EventBus());
			binder.bind(ConfigManager.class).toInstance(new ConfigManager());
			binder.bind(OverlayManager.class).toInstance(new OverlayManager());
		});
		T plugin = type.getDeclaredConstructor().newInstance();
		host.createChildInjector(plugin, binder -> binder.bind(type).toInstance(plugin));
		// Unlike RuneLite's plug-in manager, which also registers the started plug-in on the
		// EventBus, this only calls startUp, so its @Subscribe methods get nothing unless the
		// plug-in registers itself.
		plugin.startUp();
		return plugin;
	}

	/** One game tick: the world moves on, then the plug-in's tasks run. */
	public static void tick(SquirePlugin plugin)
	{
		Static.getClient().tick();
		plugin.getManager().tick();
	}

	public static void main(String[] args) throws Exception
	{
		Client client = new Client();
		client.getLocalPlayer().setWorldLocation(BANK.getLocation());
		client.getBank().add(new Item(SHARK, "Shark", 10, "Eat", "Drop"));
		client.getBank().add(new Item(STAFF, "Staff", 1, "Wield", "Drop"));
		client.getTileObjects().add(new TileObject(ENTRANCE_OBJECT, ENTRANCE, "Enter"));
		BankLoadout loadout = new BankLoadout(List.of(new Item(SHARK, "Shark", 1), new Item(SHARK, "Shark", 1)), STAFF);

		Class<? extends SquirePlugin> type = Class.forName(PLUGIN).asSubclass(SquirePlugin.class);
		SquirePlugin plugin = start(type, client);
		ConfigManager configs = plugin.getInjector().getInstance(ConfigManager.class);
		configs.setConfiguration(CONFIG_GROUP, "bank", BANK);
		configs.setConfiguration(CONFIG_GROUP, "bankLoadout", new LoadoutSelection(loadout));
		for (int tick = 1; tick <= TICKS; tick++)
		{
			int done = client.getActions().size();
			tick(plugin);
			System.out.println("tick " + tick + ": " + plugin.getManager().getCurrentTask()
				+ " " + client.getActions().subList(done, client.getActions().size()));
		}
		drawOverlays(plugin.getInjector().getInstance(OverlayManager.class), new File("target/overlay.png"));
		plugin.shutDown();
	}

	private static void drawOverlays(OverlayManager overlays, File file) throws IOException
	{
		BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(30, 30, 30));
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		// Every overlay draws at the image's origin in list order, where RuneLite's renderer
		// places each one by its position and priority.
		for (Overlay overlay : overlays.getOverlays())
		{
			overlay.render(graphics);
		}
		graphics.dispose();
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		System.out.println("overlay drawn to " + file);
	}
}
