package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.whisperer.SquireWhisperer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Moving out of melee range",
        priority = 50,
        blocking = true,
        register = true
)
public class MeleeRangeTask extends ConsumableTask {
    @Inject
    private SquireWhisperer whisperer;

    /** Cooldown before we try to walk again **/
    private int cooldown;

    @Override
    public boolean execute() {
        if (whisperer.isStopped()) {
            return constants[0] != 0;
        }

        // Cooldown
        if (this.cooldown > 0) {
            this.cooldown -= constants[1];
            return constants[0] != 0;
        }

        // Grab our current target and get the world area around it
        NPC target = context.findNearbyNpc();
        WorldArea targetArea = target.getWorldArea();

        // One specific NPC gets a wider area around it
        int area;
        if (isEqual(target.getId(), constants[2])) {
            area = constants[3];
        } else {
            area = constants[4];
        }

        WorldArea nearbyArea = targetArea.offset(area);
        // Nothing to do while we are neither in melee distance of the area nor inside it
        if (isZero(nearbyArea.isInMeleeDistance(Players.getLocal().getWorldArea()) ? 1 : 0) && !isNonZero(nearbyArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            return constants[0] != 0;
        }

        // Convert our local player's world area to a world point list
        List<WorldPoint> nearbyPoints = Players.getLocal().getWorldLocation()
                .createWorldArea(constants[4])
                .toWorldPointList();

        // Find a walkable tile outside melee distance of the area, as far from its center as possible
        WorldPoint worldPoint = nearbyPoints.stream()
                .filter(e -> isZero(nearbyArea.isInMeleeDistance(e) ? 1 : 0) ? constants[1] != 0 : constants[0] != 0)
                .filter(Reachable::isWalkable)
                .max(Comparator.comparingInt(w -> w.distanceTo2D(nearbyArea.getCenter())))
                .orElse(null);

        if (isNull(worldPoint)) {
            return constants[0] != 0;
        }

        // Walk to the destination
        Movement.setDestination(worldPoint);
        return constants[1] != 0;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (isNonZero(event.getMessage().contains(messages[constants[0]]) ? 1 : 0)) {
            this.cooldown = constants[5];
        }
    }
    private static final int MELEE_DISTANCE;
    private static String[] messages;
    private static int[] constants;
    private static String decryptBlowfish(String encryptedData, String secretKeyString) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKeyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    static {initConstants();messages = new String[constants[1]];
        messages[constants[0]] = decryptBlowfish("", "");;
        MELEE_DISTANCE = constants[4];
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 12205;
        constants[3] = 6;
        constants[4] = 2;
        constants[5] = 5;
        
    }
    
    private static boolean isZero(int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    
    private static boolean isNull(Object value) {
        return value == null;
    }
    
    private static boolean isEqual(int left, int right) {
        return left== right;
    }
}
