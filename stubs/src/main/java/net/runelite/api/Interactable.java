// Stand-in for the game client: something with menu actions; an interaction is recorded on the Client.
package net.runelite.api;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Predicate;

import net.unethicalite.client.Static;

public interface Interactable
{
	String[] getActions();

	default boolean hasAction(String action)
	{
		return hasAction(candidate -> Objects.equals(action, candidate));
	}

	default boolean hasAction(Predicate<String> filter)
	{
		return Arrays.stream(getActions()).anyMatch(filter);
	}

	default void interact(String... actions)
	{
		// Records the first given action even if this object lacks it, and acts on nothing.
		Static.getClient().record(Client.ActionKind.INTERACT, this, actions.length == 0 ? null : actions[0]);
	}

	/** Interacts with the first of this one's actions that the filter accepts, if any. */
	default void interact(Predicate<String> filter)
	{
		for (String action : getActions())
		{
			if (filter.test(action))
			{
				interact(action);
				return;
			}
		}
	}
}
