package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
        name = "Handling prayers",
        priority = Integer.MAX_VALUE
)
public class PrayerTask extends ConsumableTask {
    @Override
    public boolean execute() {
        List<Prayer> prayers = new ArrayList<>();
        prayers.add(context.getIncomingPrayer());
        prayers.add(this.pickPrayer());
        if(Prayers.flick(prayers)) {
            this.sleep(constants[0]);
        }
        return true;
    }

    /**
     * Pick the best prayer to enable
     * @return Prayer
     */
    private Prayer pickPrayer() {
        if(Vars.getBit(constants[1]) > 0 && Skills.getLevel(Skill.PRAYER) >= constants[2]) {
            return Prayer.AUGURY;
        }

        return Prayer.MYSTIC_MIGHT;
    }

    @Override
    public boolean run() {
        boolean ran = super.run();
        if (!ran) {
            Prayers.disableAll();
            return false;
        }
        return true;
    }
    private static int[] constants;
    static {initConstants();
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 1;
        constants[1] = 5452;
        constants[2] = 77;
        
    }
}
