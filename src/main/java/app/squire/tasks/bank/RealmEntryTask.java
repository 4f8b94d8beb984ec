/*
 * Uses the first inventory item with one fixed id by its decoded menu action, but only when the
 * context says the player is not yet in the realm. A static initializer fills a small int table by
 * arithmetic, decrypts the single action string with it, and copies the item id into limit.
 * execute reads that table for the id, the string slot and its true or false results.
 */
package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Entering Realm", priority = 100)
public class RealmEntryTask extends ConsumableTask {
    private static int[] constants;
    private static String[] strings;
    private final static int limit;

    static {
        // initConstants must run before initStrings because decrypt reads constants[3] as its
        // cipher mode.
        initConstants();
        initStrings();
        limit = constants[2];
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = " ".length();
        // 0x88 ^ 0xae and 0x6d ^ 0x4b are both 0x26, so this is 0.
        constants[1] = (0x88 ^ 0xae) & ~(0x6d ^ 0x4b);
        constants[2] = -(0x2a ^ 0x31) & (~0x1101 & 0x7fdf);
        constants[3] = "  ".length();
    }

    private static void initStrings() {
        strings = new String[constants[0]];
        strings[constants[1]] = decrypt("bvvAt9VjADIW8X+FGhXQ5w==", "ESGyw");
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    // Blowfish-decrypts a Base64 string with a key derived from the MD5 of the given key
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[3] is 2, equal to Cipher.DECRYPT_MODE.
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean execute() {
        Item first = Inventory.getFirst(constants[2]);
        // Both early exits return false, since constants[1] is 0.
        if (isNull(first)) return constants[1] != 0;
        // Already being in the realm means nothing to do, so false is returned even with the item
        // present.
        if (isNonZero(context.isInRealm() ? 1 : 0)) return constants[1] != 0;
        first.interact(strings[constants[1]]);
        // constants[0] is 1, so true is returned once the action has been sent.
        return constants[0] != 0;
    }
}
