// Stand-in for the game client: the setting that holds the chosen loadout.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class LoadoutSelection
{
	private final Object selected;

	/** The chosen value if it is of the given type, else null. */
	public <T> T selected(Class<T> type)
	{
		return type.isInstance(selected) ? type.cast(selected) : null;
	}
}
