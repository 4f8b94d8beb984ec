// Stand-in for the game client: one step of a plug-in, run every tick by the TaskManager.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	private TaskManager manager;

	void setManager(TaskManager manager)
	{
		this.manager = manager;
	}

	/** Acts if it should; true when it did. */
	public abstract boolean run();

	/** Skips the manager's next ticks. */
	public void sleep(int ticks)
	{
		manager.sleep(ticks);
	}
}
