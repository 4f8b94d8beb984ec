package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Comparator;
import java.util.List;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Hiding behind pillar",
        priority = 50,
        blocking = true,
        register = true
)
public class PillarHideTask extends ConsumableTask {
    private static final int pillarId;
    private static int[] numbers;
    private int lastGraphicTick;
    static {
        initNumbers();
        pillarId = PillarHideTask.numbers[4];
    }

    private static boolean nonZero(final int value) {
        return value != 0;
    }

    @Subscribe
    public void onGraphicsObjectCreated(final GraphicsObjectCreated graphicsObjectCreated) {
        if (equal(graphicsObjectCreated.getGraphicsObject().getId(), PillarHideTask.numbers[3])) {
            this.lastGraphicTick = this.client.getTickCount();
        }
    }

    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }

    private static boolean equal(final int left, final int right) {
        return left == right;
    }

    private List<NPC> getPillars() {
        final int[] ids = new int[PillarHideTask.numbers[2]];
        ids[PillarHideTask.numbers[0]] = pillarId;
        return NPCs.getAll(ids);
    }

    @Override
    public boolean execute() {
        final List<NPC> pillars = this.getPillars();
        if (nonZero(pillars.isEmpty() ? 1 : 0)) {
            return PillarHideTask.numbers[0] != 0;
        }
        final NPC healthiest = pillars.stream().filter(other -> {
            int i;
            if (isZero(other.isDead() ? 1 : 0)) {
                i = PillarHideTask.numbers[2];
                "".length();
                if (" ".length() < 0) {
                    return ((79 + 41 - -4 + 77 ^ 13 + 15 - -32 + 69) & (0x6b ^ 0x52 ^ (0xfe ^ 0x8f) ^ -" ".length()) & 1)
                            != 0;
                }
            } else {
                i = PillarHideTask.numbers[0];
            }
            return (i & 1) != 0;
        }).max(Comparator.comparingInt(Actor::getHealthRatio)).orElse(null);
        if (isNull(healthiest)) {
            return PillarHideTask.numbers[0] != 0;
        }
        final NPC weakest = pillars.stream().filter(other -> {
            int i;
            if (isZero(other.isDead() ? 1 : 0)) {
                i = PillarHideTask.numbers[2];
                "".length();
                if ((66 + 136 - 199 + 171 ^ 32 + 139 - 114 + 113) == 0) {
                    return ((0x52 ^ 0xf ^ (0x95 ^ 0x84)) & (0x36 ^ 0x19 ^ (0x1b ^ 0x78) ^ -" ".length()) & 1) != 0;
                }
            } else {
                i = PillarHideTask.numbers[0];
            }
            return (i & 1) != 0;
        }).min(Comparator.comparingInt(Actor::getHealthRatio).thenComparingInt(actor -> actor.distanceTo(healthiest))).orElse(null);
        if (isNull(weakest)) {
            return PillarHideTask.numbers[0] != 0;
        }
        NPC target = weakest;
        // Shortly after the tracked graphic appears, switch to a healthier one
        if (lessThan(this.client.getTickCount() - this.lastGraphicTick, PillarHideTask.numbers[1])) {
            target = pillars.stream().filter(other -> {
                int i;
                if (isZero(other.isDead() ? 1 : 0)) {
                    i = PillarHideTask.numbers[2];
                    "".length();
                    if (null != null) {
                        return ((0xc5 ^ 0xbd ^ (0x75 ^ 0x38)) & (0x72 ^ 0x62 ^ (0xe3 ^ 0xc6) ^ -" ".length()) & 1) != 0;
                    }
                } else {
                    i = PillarHideTask.numbers[0];
                }
                return (i & 1) != 0;
            }).filter(other -> {
                int i;
                if (greaterThan(other.getHealthRatio(), weakest.getHealthRatio())) {
                    i = PillarHideTask.numbers[2];
                    "".length();
                    if (-"   ".length() >= 0) {
                        return ((80 + 63 - -60 + 24 ^ 16 + 152 - 115 + 130)
                                & ("  ".length() ^ (0x69 ^ 0x3f) ^ -" ".length()) & 1) != 0;
                    }
                } else {
                    i = PillarHideTask.numbers[0];
                }
                return (i & 1) != 0;
            }).min(Comparator.comparingInt(Actor::getHealthRatio).thenComparingInt(actor -> actor.distanceTo(healthiest)))
                    .orElse(weakest);
        }
        final WorldPoint destination = target.getWorldLocation().dy(PillarHideTask.numbers[1]);
        if (nonZero(Players.getLocal().getWorldLocation().equals(destination) ? 1 : 0)) {
            return PillarHideTask.numbers[2] != 0;
        }
        Movement.setDestination(destination);
        return PillarHideTask.numbers[2] != 0;
    }

    private static void initNumbers() {
        numbers = new int[5];
        PillarHideTask.numbers[0] = (0xd ^ 0x40) & ~(0x89 ^ 0xc4);
        PillarHideTask.numbers[1] = "  ".length();
        PillarHideTask.numbers[2] = " ".length();
        PillarHideTask.numbers[3] = ~0x6228 & 0x6bbb;
        PillarHideTask.numbers[4] = ~0x4a & 0x2ffb;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean greaterThan(final int left, final int right) {
        return left > right;
    }
}
