package app.squire.tasks.bank;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(
        name = "Killing set of ghosts",
        priority = 50,
        register = true,
        blocking = true
)
public class GhostKillTask extends ConsumableTask {
    private static String[] strings;
    private static int[] numbers;
    // Ghosts already hit by a projectile; they are skipped when picking a target
    private final Set<NPC> trackedGhosts = new HashSet<>();
    static {
        initNumbers();
        initStrings();
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private NPC findTarget() {
        if (nonZero(Equipment.fromSlot(EquipmentInventorySlot.WEAPON).getName()
                .contains(GhostKillTask.strings[GhostKillTask.numbers[7]]) ? 1 : 0)) {
            // With this weapon, go for the northernmost untracked ghost
            return NPCs.getAll(npc -> {
                int i;
                if (isZero(this.trackedGhosts.contains(npc) ? 1 : 0) && equal(npc.getId(), GhostKillTask.numbers[10])
                        && isZero(npc.isDead() ? 1 : 0) && notNull(npc.getOverheadText())) {
                    i = GhostKillTask.numbers[2];
                    "".length();
                    if ((0xd ^ 0x44 ^ (0xcd ^ 0x80)) < (0x45 ^ 0x10 ^ (0xd8 ^ 0x89))) {
                        return ((0x84 ^ 0xbf ^ (0xae ^ 0xa7)) & (0x1f ^ 0x3d ^ (0x4c ^ 0x5c) ^ -" ".length()) & 1) != 0;
                    }
                } else {
                    i = GhostKillTask.numbers[0];
                }
                return (i & 1) != 0;
            }).stream().max(Comparator.comparingInt(Locatable::getWorldY)).orElse(NPCs.getNearest(npc -> {
                int i;
                if (isZero(this.trackedGhosts.contains(npc) ? 1 : 0) && equal(npc.getId(), GhostKillTask.numbers[10])
                        && isZero(npc.isDead() ? 1 : 0) && notNull(npc.getOverheadText())) {
                    i = GhostKillTask.numbers[2];
                    "".length();
                    if (" ".length() > (0x52 ^ 0x30 ^ (0x4a ^ 0x2c))) {
                        return ((0xae ^ 0xbc ^ (0x4b ^ 0x46)) & (30 + 76 - 14 + 52 ^ 0 + 5 - -119 + 19 ^ -" ".length())
                                & 1) != 0;
                    }
                } else {
                    i = GhostKillTask.numbers[0];
                }
                return (i & 1) != 0;
            }));
        } else {
            NPC nearest = NPCs.getNearest(npc -> {
                int i;
                if (isZero(this.trackedGhosts.contains(npc) ? 1 : 0) && equal(npc.getId(), GhostKillTask.numbers[10])
                        && isZero(npc.isDead() ? 1 : 0) && notNull(npc.getOverheadText())
                        && nonZero(npc.getOverheadText().contains(GhostKillTask.strings[GhostKillTask.numbers[12]]) ? 1 : 0)) {
                    i = GhostKillTask.numbers[2];
                    "".length();
                    if ((0x99 ^ 0x9d) <= " ".length()) {
                        return ((0x7e ^ 0x63) & ~(0x78 ^ 0x65) & 1) != 0;
                    }
                } else {
                    i = GhostKillTask.numbers[0];
                }
                return (i & 1) != 0;
            });
            if (isNull(nearest)) {
                final NPC fallback = NPCs.getNearest(npc -> {
                    int i;
                    if (isZero(this.trackedGhosts.contains(npc) ? 1 : 0) && equal(npc.getId(), GhostKillTask.numbers[10])
                            && isZero(npc.isDead() ? 1 : 0) && notNull(npc.getOverheadText())
                            && nonZero(npc.getOverheadText().contains(GhostKillTask.strings[GhostKillTask.numbers[11]]) ? 1 : 0)) {
                        i = GhostKillTask.numbers[2];
                        "".length();
                        if (" ".length() < 0) {
                            return ((21 + 80 - -38 + 4 ^ 115 + 76 - 121 + 77) & (0x36 ^ 0x1e ^ (0x92 ^ 0xa6) ^ -" ".length())
                                    & 1) != 0;
                        }
                    } else {
                        i = GhostKillTask.numbers[0];
                    }
                    return (i & 1) != 0;
                });
                if (isNull(fallback)) {
                    nearest = NPCs.getNearest(npc -> {
                        int i;
                        if (isZero(this.trackedGhosts.contains(npc) ? 1 : 0) && equal(npc.getId(), GhostKillTask.numbers[10])
                                && isZero(npc.isDead() ? 1 : 0)) {
                            i = GhostKillTask.numbers[2];
                            "".length();
                            if ((0x1f ^ 0x1a) == 0) {
                                return ((0x6a ^ 0x37) & ~(0x45 ^ 0x18) & 1) != 0;
                            }
                        } else {
                            i = GhostKillTask.numbers[0];
                        }
                        return (i & 1) != 0;
                    });
                    return nearest;
                }
                nearest = fallback;
            }
            return nearest;
        }
    }

    // Decodes a Base64 string XOR'ed with the key
    private static String decodeXor(String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = GhostKillTask.numbers[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = GhostKillTask.numbers[0];
        while (lessThan(i, length)) {
            sb.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (((0x5b ^ 0x75 ^ (0x16 ^ 0x7b)) & (0x60 ^ 0x42 ^ (0x41 ^ 0x20) ^ -" ".length())) < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    @Subscribe
    public void onProjectileSpawned(final ProjectileSpawned projectileSpawned) {
        final Actor interacting = projectileSpawned.getProjectile().getInteracting();
        if (notNull(interacting) && equal(interacting.getId(), GhostKillTask.numbers[10])) {
            this.trackedGhosts.add((NPC) interacting);
            "".length();
            if (nonZero(Equipment.fromSlot(EquipmentInventorySlot.WEAPON).getName()
                    .contains(GhostKillTask.strings[GhostKillTask.numbers[3]]) ? 1 : 0)) {
                // Also track the ghosts standing close to the one that was hit
                this.trackedGhosts.addAll(NPCs.getAll(npc -> {
                    int i;
                    if (equal(npc.getId(), GhostKillTask.numbers[10])
                            && atMost(npc.distanceTo(interacting), GhostKillTask.numbers[7])) {
                        i = GhostKillTask.numbers[2];
                        "".length();
                        if (-(6 ^ 2) >= 0) {
                            return ((0xa5 ^ 0xbc) & ~(0x20 ^ 0x39) & 1) != 0;
                        }
                    } else {
                        i = GhostKillTask.numbers[0];
                    }
                    return (i & 1) != 0;
                }));
                "".length();
            }
        }
    }

    private static void initNumbers() {
        numbers = new int[16];
        GhostKillTask.numbers[0] = (0x47 ^ 0x7c) & ~(2 ^ 0x39);
        GhostKillTask.numbers[1] = "  ".length();
        GhostKillTask.numbers[2] = " ".length();
        GhostKillTask.numbers[3] = 0x39 ^ 0x3d;
        GhostKillTask.numbers[4] = ~0x2019 & 0x3b1b;
        GhostKillTask.numbers[5] = ~0x260c & 0x765c;
        GhostKillTask.numbers[6] = ~0x2990 & 0x7b9e;
        GhostKillTask.numbers[7] = "   ".length();
        GhostKillTask.numbers[8] = ~0x2081 & 0x7ccb;
        GhostKillTask.numbers[9] = 0x62 ^ 0x3c;
        GhostKillTask.numbers[10] = ~0x1048 & 0x3ffc;
        GhostKillTask.numbers[11] = 164 + 145 - 146 + 16 ^ 57 + 24 - -45 + 56;
        GhostKillTask.numbers[12] = 0x34 ^ 0x32;
        GhostKillTask.numbers[13] = 0xa ^ 0xd;
        GhostKillTask.numbers[14] = 0x6b ^ 0x63;
        GhostKillTask.numbers[15] = 0x62 ^ 0x56 ^ (0x47 ^ 0x7a);
    }

    private static boolean atMost(final int value, final int max) {
        return value <= max;
    }

    private static boolean equal(final int left, final int right) {
        return left == right;
    }

    private static boolean atLeast(final int value, final int min) {
        return value >= min;
    }

    private static void initStrings() {
        strings = new String[GhostKillTask.numbers[15]];
        GhostKillTask.strings[GhostKillTask.numbers[0]] = decodeDes("", "");
        GhostKillTask.strings[GhostKillTask.numbers[2]] = decodeCipher("", "");
        GhostKillTask.strings[GhostKillTask.numbers[1]] = decodeDes("", "");
        GhostKillTask.strings[GhostKillTask.numbers[7]] = decodeXor("", "");
        GhostKillTask.strings[GhostKillTask.numbers[3]] = decodeCipher("", "");
        GhostKillTask.strings[GhostKillTask.numbers[11]] = decodeDes("", "");
        GhostKillTask.strings[GhostKillTask.numbers[12]] = decodeDes("", "");
        GhostKillTask.strings[GhostKillTask.numbers[13]] = decodeDes("", "");
        GhostKillTask.strings[GhostKillTask.numbers[14]] = decodeDes("", "");
    }

    // Decrypts a Base64 string with DES, keyed by the digest of the key
    private static String decodeDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), GhostKillTask.numbers[14]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(GhostKillTask.numbers[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean execute() {
        final NPC target = this.findTarget();
        if (isNull(target)) {
            this.trackedGhosts.clear();
            return GhostKillTask.numbers[0] != 0;
        }
        final Item potion = this.findPotion();
        if (notNull(potion) && atMost(Skills.getBoostedLevel(Skill.MAGIC), Skills.getLevel(Skill.MAGIC))) {
            final String[] actions = new String[GhostKillTask.numbers[1]];
            actions[GhostKillTask.numbers[0]] = GhostKillTask.strings[GhostKillTask.numbers[0]];
            actions[GhostKillTask.numbers[2]] = GhostKillTask.strings[GhostKillTask.numbers[2]];
            potion.interact(actions);
        }
        final int[] weaponIds = new int[GhostKillTask.numbers[3]];
        weaponIds[GhostKillTask.numbers[0]] = GhostKillTask.numbers[4];
        weaponIds[GhostKillTask.numbers[2]] = GhostKillTask.numbers[5];
        weaponIds[GhostKillTask.numbers[1]] = GhostKillTask.numbers[6];
        weaponIds[GhostKillTask.numbers[7]] = GhostKillTask.numbers[8];
        if (nonZero(Equipment.contains(weaponIds) ? 1 : 0)) {
            final SpellBook.Ancient spell;
            if (atLeast(Skills.getBoostedLevel(Skill.MAGIC), GhostKillTask.numbers[9])) {
                spell = SpellBook.Ancient.ICE_BARRAGE;
                "".length();
                if (-(0x32 ^ 0x65 ^ (0xe3 ^ 0xb0)) > 0) {
                    return ((0x68 ^ 0xc ^ (0xc7 ^ 0xb0)) & (121 + 43 - 134 + 101 ^ 19 + 137 - 39 + 27 ^ -" ".length()))
                            != 0;
                }
            } else {
                spell = SpellBook.Ancient.ICE_BLITZ;
            }
            Magic.cast(spell, target);
            return GhostKillTask.numbers[2] != 0;
        }
        target.interact(new String[] { GhostKillTask.strings[GhostKillTask.numbers[1]] });
        return GhostKillTask.numbers[2] != 0;
    }

    @Subscribe
    public void onNpcSpawned(final NpcSpawned npcSpawned) {
    }

    // Decrypts a Base64 string with a cipher keyed by the digest of the key
    private static String decodeCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(GhostKillTask.numbers[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }

    private Item findPotion() {
        final Item item = Inventory.getFirst(i -> i.getName().toLowerCase().contains(GhostKillTask.strings[GhostKillTask.numbers[14]]));
        if (notNull(item)) {
            return item;
        }
        return Inventory.getFirst(j -> j.getName().toLowerCase().contains(GhostKillTask.strings[GhostKillTask.numbers[13]]));
    }

    private static boolean nonZero(final int value) {
        return value != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean notNull(final Object value) {
        return value != null;
    }
}
