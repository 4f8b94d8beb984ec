package app.squire.tasks.bank;

import javax.inject.Singleton;

@Singleton
public class FlagHolder {
	private boolean enabled = flagDefaults[0] != 0;

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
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
