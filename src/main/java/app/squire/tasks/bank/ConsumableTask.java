package app.squire.tasks.bank;

import com.google.inject.Inject;

import net.unethicalite.api.game.House;
import net.unethicalite.api.movement.Movement;

public abstract class ConsumableTask extends WhispererTask {

	protected static final int defaultDelay;

	protected static final int retryLimit;

	@Inject
	protected PrayerTracker context;


	static {
		defaultDelay = 12212;
		retryLimit = 12205;
	}

	@Override
	public boolean run() {
		// only act inside the instance and not inside a house
		if (client.isInInstancedRegion() && !House.isInside()) {
			if (context.findNearbyNpc() == null) {
				onFinish();
				return false;
			}
			if (!Movement.isRunEnabled()) {
				Movement.toggleRun();
			}
			return this.execute();
		}
		onFinish();
		return (0 << 3 << (0 << 3) & (2 << 3 << (2 << 3) ^ -1)) != 0;
	}

	public abstract boolean execute();

	public void onFinish() {

	}

}
