// Stand-in for the game client: a plug-in, also the Guice module of its own injector.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

import lombok.Getter;

public abstract class Plugin implements Module
{
	@Inject
	@Getter
	private Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}
}
