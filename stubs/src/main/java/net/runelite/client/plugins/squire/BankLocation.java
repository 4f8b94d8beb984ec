// Stand-in for the game client: the banks a plug-in can be set to use.
package net.runelite.client.plugins.squire;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

@AllArgsConstructor
@Getter
public enum BankLocation
{
	FEROX_ENCLAVE(new WorldPoint(3130, 3631, 0)),
	CASTLE_WARS(new WorldPoint(2443, 3083, 0));

	private final WorldPoint location;

	public int getRegion()
	{
		return location.getRegionID();
	}
}
