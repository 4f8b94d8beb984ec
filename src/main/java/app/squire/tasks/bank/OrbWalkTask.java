/*
 * Steers the player onto green-orb objects while the context reports the player inside the realm.
 * Each call gathers the walkable tiles of the 5 by 5 square around the player and prefers the orb
 * on them that lies farthest from the NPC given by context.findNearbyNpc(). An orb within two
 * tiles is walked onto directly; otherwise the player walks to the object-free nearby tile closest
 * to it. It returns true only when a destination was set, and all ids and small numbers come from
 * a static int table built by arithmetic.
 */
package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking on green orbs", priority = 50, blocking = true)
public class OrbWalkTask extends ConsumableTask {

    private static boolean isAtMost(int value, int max) {
        return value <= max;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean differs(Object first, Object second) {
        return first != second;
    }

    @Override
    public boolean execute() {
        // constants[0] is 0, so leaving the realm makes the method return false without moving.
        if (isZero(context.isInRealm() ? 1 : 0)) return constants[0] != 0;
        Player local = Players.getLocal();
        // Offsetting by constants[1] (-2) in x and y and spanning constants[2] (5) tiles gives the
        // square from -2 to +2 on each axis around the player.
        List<WorldPoint> nearbyTiles = local
            .getWorldLocation()
            .dx(constants[1])
            .dy(constants[1])
            .createWorldArea(constants[2], constants[2])
            .toWorldPointList()
            .stream()
            .filter(Reachable::isWalkable)
            .collect(Collectors.toList());

        // max by distance to the NPC picks the orb farthest from it; with no orb on the square it
        // falls back to the orb nearest the player, which can lie outside it.
        var nearestOrb = TileObjects.getAll(greenOrb)
            .stream()
            .filter(orb -> nearbyTiles.contains(orb.getWorldLocation()))
            .max(Comparator.comparingDouble(orb -> orb.getWorldLocation().distanceTo2DHypotenuse(context.findNearbyNpc().getWorldLocation())))
            .orElse(TileObjects.getNearest(greenOrb));
        // No matching orb found at all gives false and no movement.
        if (nearestOrb == null) return constants[0] != 0;
        // constants[5] is 2, so an orb two tiles away is walked onto directly, while one three
        // tiles away goes to the else branch.
        if (isAtMost(nearestOrb.distanceTo(local), constants[5])) {
            // orb right near us, just walk to it
            WorldPoint tile = nearestOrb.getWorldLocation();
            // If the chosen orb is the only one on the square, orElse keeps it and the destination
            // stays the same.
            if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
                // while moving, pick another nearby orb farthest from the boss
                tile = TileObjects.getAll(greenOrb)
                    .stream()
                    .filter(orb -> nearbyTiles.contains(orb.getWorldLocation()))
                    .filter(orb -> differs(orb, nearestOrb))
                    .max(Comparator.comparingDouble(orb -> orb.getWorldLocation().distanceTo2DHypotenuse(context.findNearbyNpc().getWorldLocation())))
                    .orElse(nearestOrb)
                    .getWorldLocation();
            }
            // Only the destination is set; the method returns without waiting for arrival.
            Movement.setDestination(tile);
        } else {
            // wait at the nearby tile closest to the orb
            var standTile = nearbyTiles
                .stream()
                // only tiles with no objects on them
                .filter(tile -> TileObjects.getAll((obj) -> obj.getWorldLocation().equals(tile)).isEmpty())
                .min(Comparator.comparingDouble(tile -> tile.distanceTo2DHypotenuse(nearestOrb.getWorldLocation())))
                .orElse(null);
            // When every walkable nearby tile already holds some object there is nowhere to wait,
            // so false is returned.
            if (standTile == null) return constants[0] != 0;

            Movement.setDestination(standTile);
        }
        // constants[3] is 1, so reaching here returns true.
        return constants[3] != 0;
    }

    private static void initConstants() {
        constants = new int[6];
        // Each bracket's sums XOR to 68, the right side then XORs with -1 to give ~68, and 68 &
        // ~68 is 0.
        constants[0] = (161 + 150 - 295 + 209 ^ 0 + 137 - -8 + 20) & (177 + 196 - 344 + 186 ^ 12 + 44 - 12 + 103 ^ -" ".length());
        constants[1] = -"  ".length();
        // 0xd8 ^ 0xb2 is 0x6a and 0x6c ^ 3 is 0x6f, which XOR to 5, the square's side.
        constants[2] = 0xd8 ^ 0xb2 ^ (0x6c ^ 3);
        constants[3] = " ".length();
        constants[4] = -(~0x210c & 0x252f) & (~0x4000 & 0xfdf7);
        constants[5] = "  ".length();
    }

    static {
        initConstants();
        // The qualified OrbWalkTask.constants lets this block read the table despite its field
        // being declared later; both orb fields receive the same id.
        greenOrb = OrbWalkTask.constants[4];
        greenOrbAlt = OrbWalkTask.constants[4];
    }

    private static int[] constants;
    private static final int greenOrb;
    private static final int greenOrbAlt;
}
