/*
 * Keeps one shared on/off flag, starting false from flagDefaults[0], and counts how often it is
 * switched on until resetCount zeroes the count.
 */
package app.squire.tasks.bank;

import javax.inject.Singleton;

@Singleton
public class FlagHolder {
	private boolean enabled = flagDefaults[0] != 0;
	private int count;

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		// Only a false-to-true change counts, so setting true twice in a row counts once.
		if (enabled && !this.enabled) {
			count++;
		}
		this.enabled = enabled;
	}

	// Trips: each time banking is switched on
	public int getCount() {
		return count;
	}

	public void resetCount() {
		count = 0;
	}

	private static int[] flagDefaults;
	static {
		initFlagDefaults();
	}

	private static void initFlagDefaults() {
		flagDefaults = new int[" ".length()];
		flagDefaults["".length()] = 0;
	}
}
