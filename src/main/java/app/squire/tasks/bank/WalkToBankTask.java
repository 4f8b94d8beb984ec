package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to the bank")
public class WalkToBankTask extends BankLoadoutTask {
    private static int[] ints;

    private static void initInts() {
        ints = new int[2];
        ints[0] = ((0x5c ^ 0x44) & ~(0x99 ^ 0x81));
        ints[1] = " ".length();
    }

    static {
        initInts();
    }

    private static boolean isSet(final int value) {
        return value != 0;
    }

    @Override
    protected boolean step() {
        if (isSet(this.isNearBank() ? 1 : 0)) {
            return ints[0] != 0;
        }
        Movement.walkTo(config.bank().getLocation());
        return ints[1] != 0;
    }
}
