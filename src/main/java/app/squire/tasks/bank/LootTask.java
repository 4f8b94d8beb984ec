package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Taking loot",
        priority = 10,
        blocking = true
)
public class LootTask extends ConsumableTask {
    @Override
    public boolean execute() {
        return constants[0] != 0;
    }

    @Override
    public boolean run() {
        if (isZero(config.loot() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // Get all interactable tile items, except cheap tradeable ones whose name matches neither filter string
        List<TileItem> tileItems = TileItems.getAll(item -> {
            return isNonZero(item.isTradable() ? 1 : 0) && isAtMost(Prices.getItemPrice(item.getId()) * item.getQuantity(), MIN_PRICE) && isZero(item.getName()
                            .toLowerCase()
                            .contains(strings[constants[9]]) ? 1 : 0) && !isNonZero(item.getName()
                            .toLowerCase()
                            .contains(strings[constants[10]]) ? 1 : 0) || !isNonZero(Reachable.isInteractable(item) ? 1 : 0) ? constants[0] != 0 : constants[1] != 0;
        });

        // Dont do anything if there is no loot to pickup
        if (isNonZero(tileItems.isEmpty() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // Get the most valuable item, untradeable items first
        TileItem greatestItem = tileItems.stream()
                .max(Comparator.comparingInt(i -> isZero(i.isTradable() ? 1 : 0) ? constants[7] : Prices.getItemPrice(i.getId()) *
                        i.getQuantity()))
                .orElse(null);

        // Pick the item up unless its name matches a filter string and the inventory is almost full;
        // with one free slot or less, use a matching inventory item first
        if (isZero(greatestItem.getName().toLowerCase().contains(strings[constants[0]]) ? 1 : 0) && !isNonZero(greatestItem.getName().toLowerCase().contains(strings[constants[1]]) ? 1 : 0) || !isNonZero(isInventoryNearFull(constants[2]) ? 1 : 0)) {
            if(isNonZero(isInventoryNearFull(constants[1]) ? 1 : 0)) {
                Item known = Inventory.getFirst(item -> isNonZero(item.hasAction(strings[constants[4]]) ? 1 : 0) && (!isZero(item.getName().toLowerCase().contains(strings[constants[5]]) ? 1 : 0) || isNonZero(item.getName().toLowerCase().contains(strings[constants[6]]) ? 1 : 0)) ? constants[1] != 0 : constants[0] != 0);
                if (isNotNull(known)) {
                    known.interact(strings[constants[2]]);
                }
            }
            greatestItem.interact(strings[constants[3]]);

            return constants[1] != 0;
        }

        return constants[0] != 0;
    }

    /**
     * Check if the inventory is nearly full
     * @param amountLeft amount left before its full
     * @return boolean
     */
    private boolean isInventoryNearFull(int amountLeft) {
        return isAtMost(Inventory.getFreeSlots(), amountLeft) ? constants[1] != 0 : constants[0] != 0;
    }
    private final static int MIN_PRICE;
    private static String[] strings;
    private static int[] constants;
    private static String decryptDes(String encryptedData, String secretKeyString) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(secretKeyString.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static String decodeXor(String encoded, String secretKey) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyCharsPos = constants[0];
        for (char c : encoded.toCharArray())
        {
            stringBuilder.append((char) (c ^ keyChars[keyCharsPos++ % keyChars.length]));
        }

        return String.valueOf(stringBuilder);
    }

    private static String decryptCipher(String encryptedData, String secretKeyString) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKeyString.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    static {initConstants();MIN_PRICE = 5000;
        initStrings();}

    private static void initConstants() {
        constants = new int[12];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = Integer.MAX_VALUE;
        constants[8] = 5000;
        constants[9] = 7;
        constants[10] = 8;
        constants[11] = 9;
        
    }
    
    private static boolean isAtMost(int value, int max) {
        return value<= max;
    }
    
    private static boolean isNotNull(Object value) {
        return value!= null;
    }
    
    private static boolean isZero(int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initStrings() {
        strings = new String[constants[11]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decryptCipher("", "");
        strings[constants[2]] = decryptCipher("", "");
        strings[constants[3]] = decodeXor("", "");
        strings[constants[4]] = decryptCipher("", "");
        strings[constants[5]] = decryptCipher("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[9]] = decryptDes("", "");
        strings[constants[10]] = decryptDes("", "");
    }
}
