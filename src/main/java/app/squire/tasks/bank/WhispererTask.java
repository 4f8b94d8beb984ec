/*
 * Abstract Task base that hands each subclass the config, client, loadout matcher and region
 * locator through field injection, so these fields are set only after construction.
 */
package app.squire.tasks.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.whisperer.config.SquireWhispererConfig;

import net.runelite.api.Client;

public abstract class WhispererTask extends Task {

    @Inject
    protected   SquireWhispererConfig config;
    @Inject
    protected   Client                   client;
    @Inject
    protected   LoadoutMatcher           loadoutMatcher;
    @Inject
    protected   RegionLocator            regionLocator;
}
