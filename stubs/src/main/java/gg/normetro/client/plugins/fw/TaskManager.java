// Stand-in for the game client: runs a plug-in's tasks each tick, highest priority first.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

public class TaskManager
{
	@Getter
	private final List<Task> tasks = new ArrayList<>();
	@Getter
	private String currentTask;
	@Getter
	private boolean running;
	private int ticksToSkip;

	public void start(List<Task> started)
	{
		tasks.clear();
		tasks.addAll(started);
		tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
		tasks.forEach(task -> task.setManager(this));
		ticksToSkip = 0;
		running = true;
	}

	public void stop()
	{
		running = false;
	}

	void sleep(int ticks)
	{
		ticksToSkip = Math.max(ticksToSkip, ticks);
	}

	/** The first task that acts is the current one; a blocking one that acts ends the tick; one that throws is logged. */
	public void tick()
	{
		if (!running)
		{
			return;
		}
		if (ticksToSkip > 0)
		{
			ticksToSkip--;
			return;
		}
		currentTask = null;
		for (Task task : tasks)
		{
			TaskDesc desc = describe(task);
			boolean acted;
			try
			{
				acted = task.run();
			}
			catch (RuntimeException e)
			{
				Log.error("Task " + desc.name() + " failed", e);
				continue;
			}
			if (acted && currentTask == null)
			{
				currentTask = desc.name();
			}
			if (acted && desc.blocking())
			{
				break;
			}
		}
	}

	public static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
