/*
 * Checks the bank loadout while the player is near a bank, and once the loadout needs no banking
 * it turns the shared bank helper off so that other tasks can go ahead. Every path through step
 * returns false, whether it bailed out, finished or tried a withdrawal.
 */
package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.whisperer.SquireWhisperer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

@TaskDesc(name = "Withdrawing items")
public class WithdrawItems extends BankLoadoutTask {
    @Inject
    private SquireWhisperer whisperer;

    private int retries;
    private CompletableFuture<Boolean> pendingWithdrawal = null;

    @Override
    public boolean step() {
        if (!isNearBank()) {
            return false;
        }

        BankLoadout b = getBankLoadout();
        // A null loadout is logged as an error, and the step ends without touching the bank
        // helper.
        if (b == null) {
            Log.error(strings[0]);
            return false;
        }

        Log.info(strings[1], b.needsToBank());
        // When needsToBank is false the loadout is already satisfied, so the helper is disabled
        // here; tasks that check the helper, such as the walk to the boss, can then run.
        if (!b.needsToBank()) {
            bankHelper.setEnabled(false);
            return false;
        }
        // Passes 5 to the withdrawal call; when that call reports failure, the task logs it,
        // sleeps for 5 and returns.
        if (!BankLoadouts.withdrawWithRetries(b, 5)) {
            Log.info(strings[2]);
            sleep(5);
            return false;
        }

        return false;
    }

    /**
     * Base64-decodes input to UTF-8 text, then XORs each character with key[i % key length].
     */
    private static String decodeXOR(String input, String key ) {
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
     * Builds an 8-byte DES key from the front of the digest of keyString; on any exception it
     * prints the trace and returns null.
     */
    private static String decryptDES(String input, String keyString) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                            MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)),
                            8),
                    "DES"
            );
            Cipher decipher = Cipher.getInstance("DES");
            decipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(
                    decipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Filled once when the class loads; index 0 is the missing-loadout error, 1 the banking-status
     * message and 2 the failed-withdrawal message.
     */
    private static String[] strings;

    // Encrypted string table used for log messages
    static {
        strings = new String[3];
        strings[0] = decryptDES("", "");
        strings[1] = decryptDES("", "");
        strings[2] = decodeXOR("", "");
    }

}
