/*
 * Acts whenever isInRealm holds; as a blocking task it then ends the tick for every lower
 * priority.
 */
package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(
        name = "Waiting in realm",
        priority = 40,
        blocking = true
)
public class RealmTask extends ConsumableTask {
    @Override
    public boolean execute() {
        return context.isInRealm();
    }
}
