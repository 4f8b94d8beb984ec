// Stand-in for the game client: a plug-in of the task framework; starting it creates and registers its tasks.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	public static final String CLIENT_GROUP = "squire";
	public static final String PAINT_DISABLED_KEY = "paintDisabled";

	@Getter
	private final TaskManager manager = new TaskManager();
	@Getter
	private Instant started;

	@Inject
	private EventBus bus;

	@Inject
	private ConfigManager configs;

	@Override
	public void startUp()
	{
		started = Instant.now();
		List<Task> tasks = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			Task task = (Task) getInjector().getInstance(type);
			if (TaskManager.describe(task).register())
			{
				bus.register(task);
			}
			tasks.add(task);
		}
		manager.start(tasks);
		bus.register(this);
		onStart();
	}

	@Override
	public void shutDown()
	{
		forceStop();
	}

	public void forceStop()
	{
		if (!manager.isRunning())
		{
			return;
		}
		onStop();
		manager.getTasks().forEach(bus::unregister);
		bus.unregister(this);
		manager.stop();
	}

	/** A client setting, off unless set. */
	public boolean isPaintDisabled()
	{
		return Boolean.TRUE.equals(configs.getConfiguration(CLIENT_GROUP, PAINT_DISABLED_KEY));
	}

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();
}
