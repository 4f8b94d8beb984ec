/*
 * Turns the bank helper on to end a trip when isInRegionWithoutNpc holds and the bank loadout
 * needs banking; run skips that check entirely while banking is already on.
 */
package app.squire.tasks.bank;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskDesc;

@Singleton
@TaskDesc(name = "Ending trip")
public class TaskSession extends BankLoadoutTask {
    @Inject
    private PrayerTracker context;

    @Override
    protected boolean step() {
        if (!context.isInRegionWithoutNpc() || !getBankLoadout().needsToBank()) {
            return false;
        }
        bankHelper.setEnabled(true);
        return true;
    }

    @Override
    public boolean run() {
        if (bankHelper.getEnabled()) {
            return false;
        }
        return step();
    }
}
