/*
 * Equips the loadout's equipment ids from the inventory while isInRegionWithoutNpc holds and some
 * id is not yet worn, passing on whatever equipFromInventory reports.
 */
package app.squire.tasks.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Preparing fight")
public class PrepareFightTask extends WhispererTask {
    @Inject
    private PrayerTracker context;

    @Override
    public boolean run() {
        if (!context.isInRegionWithoutNpc()) {
            return false;
        }
        int[] equipmentIds = loadoutMatcher.getLoadoutEquipmentIds();
        if (loadoutMatcher.containsAllEquipment(equipmentIds)) {
            return false;
        }
        return loadoutMatcher.equipFromInventory(equipmentIds);
    }
}
