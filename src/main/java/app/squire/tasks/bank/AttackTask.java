/*
 * Attacks the boss the context finds nearby, returning true only when it sends the Attack click,
 * so a dead boss or one already targeted costs nothing.
 */
package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attacking boss")
public class AttackTask extends ConsumableTask {
    private static final String ATTACK_ACTION = "Attack";

    @Override
    public boolean execute() {
        NPC boss = context.findNearbyNpc();
        if (boss.isDead() || Players.getLocal().getInteracting() == boss) {
            return false;
        }
        boss.interact(ATTACK_ACTION);
        return true;
    }
}
