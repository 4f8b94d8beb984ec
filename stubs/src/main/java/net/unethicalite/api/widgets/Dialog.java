// Stand-in for the game client: the open dialog; a chosen option is recorded on the Client.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean isOpen()
	{
		return options() != null;
	}

	public static boolean isViewingOptions()
	{
		return isOpen() && !options().isEmpty();
	}

	public static boolean hasOption(String option)
	{
		return isOpen() && options().contains(option);
	}

	public static void chooseOption(String option)
	{
		Static.getClient().record(Client.ActionKind.DIALOG, null, option);
	}

	public static void chooseOption(int index)
	{
		Static.getClient().record(Client.ActionKind.DIALOG, null, index);
	}

	private static List<String> options()
	{
		return Static.getClient().getDialogOptions();
	}
}
