// Stand-in for the game client: holds the game state that the plug-in reads and records what the plug-in does.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Client
{
	public static final int SCENE_SIZE = 104;
	public static final int INVENTORY_SIZE = 28;

	public enum ActionKind
	{
		INTERACT, CAST, DIALOG, WALK, DESTINATION
	}

	/** One thing the plug-in did; the detail (an action text, a spell, an option) is kept but not shown. */
	@Value
	public static class Action
	{
		ActionKind kind;
		Object target;
		Object detail;

		@Override
		public String toString()
		{
			return kind + " " + target;
		}
	}

	private final Player localPlayer = new Player();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<TileItem> tileItems = new ArrayList<>();
	private final List<Projectile> projectiles = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	private final List<Item> bank = new ArrayList<>();
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	private final Map<Integer, Integer> itemPrices = new HashMap<>();
	private final Set<WorldPoint> blockedTiles = new HashSet<>();
	private final List<Action> actions = new ArrayList<>();
	private int runEnergy = 100;
	private boolean runEnabled;
	private boolean staminaBoosted;
	private int tickCount;
	private boolean inInstancedRegion;
	private boolean insideHouse;
	/** The options of the open dialog; null while no dialog is open. */
	private List<String> dialogOptions;

	public int getPlane()
	{
		return localPlayer.getWorldLocation().getPlane();
	}

	/** The south-west corner of the scene, which is centred on the local player in steps of 8 tiles. */
	public int getBaseX()
	{
		return ((localPlayer.getWorldLocation().getX() >> 3) - 6) << 3;
	}

	public int getBaseY()
	{
		return ((localPlayer.getWorldLocation().getY() >> 3) - 6) << 3;
	}

	public int[] getMapRegions()
	{
		int baseX = getBaseX();
		int baseY = getBaseY();
		List<Integer> regions = new ArrayList<>();
		for (int x = baseX >> 6; x <= (baseX + SCENE_SIZE - 1) >> 6; x++)
		{
			for (int y = baseY >> 6; y <= (baseY + SCENE_SIZE - 1) >> 6; y++)
			{
				regions.add(x << 8 | y);
			}
		}
		return regions.stream().mapToInt(Integer::intValue).toArray();
	}

	public int getRealSkillLevel(Skill skill)
	{
		// A skill never set reads as level 1 here, hitpoints included, though in the game
		// hitpoints is never below 10.
		return realLevels.getOrDefault(skill, 1);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedLevels.getOrDefault(skill, getRealSkillLevel(skill));
	}

	public void setSkill(Skill skill, int real, int boosted)
	{
		realLevels.put(skill, real);
		boostedLevels.put(skill, boosted);
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public void record(ActionKind kind, Object target, Object detail)
	{
		actions.add(new Action(kind, target, detail));
	}

	/** One game tick: a player with a destination arrives there. */
	public void tick()
	{
		tickCount++;
		// The player jumps to its destination in one tick whatever the distance, where in the game
		// it walks one tile a tick or runs two; run energy and the run setting play no part.
		if (localPlayer.getDestination() != null)
		{
			localPlayer.setWorldLocation(localPlayer.getDestination());
			localPlayer.setDestination(null);
		}
	}
}
