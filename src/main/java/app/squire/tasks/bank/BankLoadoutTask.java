package app.squire.tasks.bank;

import com.google.inject.Inject;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;

public abstract class BankLoadoutTask extends WhispererTask {
    private static int[] ints;
    @Inject
    protected FlagHolder bankHelper;

    static {
        initInts();
    }

    private static void initInts() {
        ints = new int[3];
        ints[0] = " ".length();
        ints[1] = 0;
        ints[2] = 0x6d ^ 0x61;
    }

    private static boolean isSet(final int value) {
        return value != 0;
    }

    protected boolean isNearBank() {
        return isSet(this.regionLocator.isInRegion(config.bank().getRegion()) ? 1 : 0) && isLess(config.bank().getLocation().distanceTo(Players.getLocal()), ints[2]);
    }

    public boolean run() {
        if (isSet(this.isNearBank() ? 1 : 0) && isSet(config.bankLoadout().selected(BankLoadout.class).needsToBank() ? 1 : 0)) {
            this.bankHelper.setEnabled(ints[0] != 0);
        }
        if (isUnset(this.bankHelper.getEnabled() ? 1 : 0)) {
            return ints[1] != 0;
        }
        return this.step();
    }

    protected BankLoadout getBankLoadout() {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    protected abstract boolean step();

    private static boolean isUnset(final int value) {
        return value == 0;
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
}
