/*
 * Answers region questions for the local player: whether a region is loaded among the client's map
 * regions, whether the player stands in it, and which instanced copy of a template point lies
 * nearest.
 */
package app.squire.tasks.bank;

import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@Singleton
public class RegionLocator {
    @Inject
    private Client client;

    public boolean isInMapRegion(int region)
    {
        for (int mapRegion : client.getMapRegions()) {
            if (mapRegion == region) {
                return 1!=0;
            }
        }
        return "".length()!=0;
    }

    public boolean isInRegion(int region)
    {
        return region == getCurrentRegionId() ?                                 1 != 0
                :("".length() != 0);
    }

    public int getCurrentRegionId()
    {
        WorldPoint worldPoint = client.getLocalPlayer().getWorldLocation();
        LocalPoint localPoint = client.getLocalPlayer().getLocalLocation();

        // Inside an instance the local position is mapped back to its template world point, so
        // region IDs are compared against template regions.
        if (client.isInInstancedRegion()) {
            worldPoint = WorldPoint.fromLocalInstance(client, localPoint);
        }

        return worldPoint.getRegionID();
    }

    public WorldPoint findNearestWorldPoint(RegionPoint point)
    {
        Client client = Static.getClient();
        // A template point can map to several instance copies, and only those on the current plane
        // count. The closest copy wins, and null means there is none.
        return WorldPoint.toLocalInstance(client, point.toWorld()).stream()
                .filter((wp) -> wp.getPlane() == client.getPlane())
                .min(Comparator.comparingInt((wp) -> wp.distanceTo(Players.getLocal())))
                .orElse(null);
    }
}
