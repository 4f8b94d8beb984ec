/*
 * Drives the character toward the boss area one action per call to step, and reports false once
 * the player is inside BOSS_REGION. Each call re-equips the loadout's gear, then tests region
 * checks in a fixed order, so an object or dialog already at hand is used before any walking is
 * ordered. While the bank helper is enabled, run skips step entirely, so banking tasks act first.
 * Interaction and item names come from a static table filled once when the class loads.
 */
package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Walking to boss")
public class WalkToBoss extends BankLoadoutTask {
    private static final int BOSS_REGION = 9314;
    private static final int ENTRANCE_REGION = 11611;
    private static final int ENTRANCE_OBJECT = 49477;
    private static final int DIALOG_REGION = 10340;
    private static final int DIALOG_OBJECT = 49479;
    private static final int INNER_REGION = 10596;
    private static final int TARGET_REGION = 10595;
    private static final int ITEM_VARBIT = 15139;
    private static final int PASSAGE_REGION = 12344;
    private static final int PASSAGE_OBJECT = 26645;
    private static final int APPROACH_REGION = 11866;
    private static final WorldPoint BOSS_ENTRANCE = new WorldPoint(2998, 3494, 0);
    private static final WorldPoint BOSS_APPROACH = new WorldPoint(2922, 5825, 0);
    private static final RegionPoint TARGET_POINT = new RegionPoint(32, 39, 0, TARGET_REGION);

    /**
     * Filled once by the static block; step reads indices 0 to 7, each at a single call site.
     */
    private static String[] strings;

    // Encrypted string table used by the task's interactions
    static {
        strings = new String[8];
        strings[0] = decodeXor("", "");
        strings[1] = decryptCipher("", "");
        strings[2] = decodeXor("", "");
        strings[3] = decryptDES("", "");
        strings[4] = decodeXor("", "");
        strings[5] = decryptCipher("", "");
        strings[6] = decodeXor("", "");
        strings[7] = decodeXor("", "");
    }

    @Override
    protected boolean step() {
        if (regionLocator.isInRegion(BOSS_REGION)) {
            return false;
        }
        // Runs on every call before any movement, so the loadout's gear is put on from the
        // inventory on whichever leg of the route the player is on.
        loadoutMatcher.equipFromInventory(loadoutMatcher.getLoadoutEquipmentIds());
        if (regionLocator.isInMapRegion(ENTRANCE_REGION)) {
            TileObject entrance = TileObjects.getNearest(new int[]{ENTRANCE_OBJECT});
            if (entrance != null) {
                entrance.interact(strings[0]);
                return true;
            }
        }
        if (regionLocator.isInMapRegion(DIALOG_REGION)) {
            if (Dialog.isOpen() && Dialog.hasOption(strings[1])) {
                Dialog.chooseOption(strings[2]);
                return true;
            }
            TileObject near = TileObjects.getNearest(new int[]{DIALOG_OBJECT});
            if (near != null) {
                near.interact(strings[3]);
                return true;
            }
        }
        // The legs below apply only while the player is in neither INNER_REGION nor TARGET_REGION;
        // inside either one, the else branch steers toward TARGET_POINT instead.
        if (!regionLocator.isInMapRegion(INNER_REGION) && !regionLocator.isInMapRegion(TARGET_REGION)) {
            // The item route needs both the item in the inventory and varbit ITEM_VARBIT reading
            // exactly 1; any other value falls through to the passage and walking checks.
            if (Inventory.contains(strings[4]) && Vars.getBit(ITEM_VARBIT) == 1) {
                if (Dialog.isOpen() && Dialog.isViewingOptions()) {
                    // If a dialog is already showing its option list, option 4 is picked before
                    // the item is used.
                    Dialog.chooseOption(4);
                }
                Inventory.getFirst(strings[5]).interact(strings[6]);
                return true;
            }

            if (regionLocator.isInMapRegion(PASSAGE_REGION)) {
                TileObject passage = TileObjects.getNearest(new int[]{PASSAGE_OBJECT});
                if (passage != null) {
                    passage.interact(strings[7]);
                    return true;
                }
            }
            // Walks to BOSS_ENTRANCE only while that point is outside the loaded scene and the
            // player is not in APPROACH_REGION; once either holds, the target becomes
            // BOSS_APPROACH.
            if (!BOSS_ENTRANCE.isInScene(client) && !regionLocator.isInRegion(APPROACH_REGION)) {
                Movement.walkTo(BOSS_ENTRANCE);
                return true;
            }
            Movement.walkTo(BOSS_APPROACH);
        } else {
            // TARGET_POINT is region-relative, so it is turned into the nearest matching world
            // point before being set as the destination.
            Movement.setDestination(regionLocator.findNearestWorldPoint(TARGET_POINT));
        }
        return true;
    }

    @Override
    public boolean run() {
        // While the bank helper is enabled, this task stays idle and returns false.
        if (bankHelper.getEnabled()) {
            return false;
        }
        return step();
    }

    /**
     * Base64-decodes input as UTF-8 text, then XORs each character with the key character at its
     * index modulo the key length; with a three-character key, index 4 uses key index 1.
     */
    private static String decodeXor(String input, String key) {
        String decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] arr = key.toCharArray();
        int i = 0;
        for (char c : decoded.toCharArray()) {
            sb.append((char) (c ^ arr[i % arr.length]));
            ++i;
        }
        return String.valueOf(sb);
    }

    /**
     * Uses the full MessageDigest hash of keyString as the secret key and decrypts the
     * Base64-decoded input; on any exception it prints the trace and returns null, so that table
     * entry stays null.
     */
    private static String decryptCipher(String input, String keyString) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "");
            Cipher decipher = Cipher.getInstance("");
            decipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(decipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDES(String input, String keyString) {
        try {
            // The digest is cut to its first 8 bytes because DES takes an 8-byte key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher decipher = Cipher.getInstance("DES");
            decipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(decipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
