/*
 * Uses an inventory item by its first decoded menu action, but only when the item is present and a
 * game varbit reads zero or less. A static initializer first fills an int table by arithmetic and
 * then uses it to decrypt the single action string. execute reads both tables for the item ids,
 * the varbit, the array slot and its true or false result.
 */
package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using imbued heart")
public class ImbuedHeartTask extends ConsumableTask {
    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    // Blowfish-decrypts a Base64 string with a key derived from the MD5 of the given key
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[0] is 2, the value of Cipher.DECRYPT_MODE, so decrypt depends on
            // initConstants having run first.
            cipher.init(constants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = "  ".length();
        // Both XOR pairs give 0x35, so masking one with the complement of the other yields 0, the
        // slot index and false value used below.
        constants[1] = (0x56 ^ 0x63) & ~(0xa2 ^ 0x97);
        constants[2] = -(~0x3416 & 0x3f17) & (~0x40a & 0x5ffe);
        constants[3] = " ".length();
        constants[4] = ~0x1002 & 0x7bfb;
        constants[5] = ~0x6a04 & 0x7ef5;
    }

    private static void initStrings() {
        // constants[3] is 1 and constants[1] is 0, so the table holds one string, at index 0.
        strings = new String[constants[3]];
        strings[constants[1]] = decrypt("3DQf4KWDK0GeqsG1F5iU4Q==", "LqZDT");
    }

    static {
        // Order matters: initStrings and decrypt both index into constants.
        initConstants();
        initStrings();
    }

    /**
     * These declarations have no initializer, so the arrays filled by the earlier static block are
     * kept.
     */
    private static int[] constants;
    private static String[] strings;
    
    @Override
    public boolean execute() {
        // Inventory.getFirst takes item ids, here constants[2] and constants[4]; an item matching
        // either one is returned.
        Item first = Inventory.getFirst(constants[2], constants[4]);
        if (isNull(first)) return constants[1] != 0;
        // A varbit value above zero stops the use; constants[1] != 0 is false.
        if (isPositive(Vars.getBit(constants[5]))) return constants[1] != 0;
        first.interact(strings[constants[1]]);
        // constants[3] is 1, so true comes back only after interact was called.
        return constants[3] != 0;
    }
}
