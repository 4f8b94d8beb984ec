/*
 * Counts each boss death once: counted latches at the first dead sighting and only onFinish clears
 * it, while the singleton scope keeps one shared total.
 */
package app.squire.tasks.bank;

import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.NPC;

@Singleton
@TaskDesc(
        name = "Counting rewards",
        priority = Integer.MAX_VALUE
)
public class RewardCounterTask extends ConsumableTask {
    private int rewards;
    private boolean counted;

    @Override
    public boolean execute() {
        NPC boss = context.findNearbyNpc();
        if (boss.isDead() && !counted) {
            rewards++;
            counted = true;
        }
        // Always false, so this top-priority task never becomes the current task.
        return false;
    }

    @Override
    public void onFinish() {
        counted = false;
    }

    public int getRewards() {
        return rewards;
    }

    public void resetRewards() {
        rewards = 0;
    }
}
