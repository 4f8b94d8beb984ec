// Stand-in for the game client: the framework's log, printed to standard output.
package gg.normetro.client.util;

import java.util.Arrays;

public class Log
{
	public static void info(String message, Object... args)
	{
		print("INFO", message, args);
	}

	public static void error(String message, Object... args)
	{
		print("ERROR", message, args);
	}

	private static void print(String level, String message, Object... args)
	{
		StringBuilder line = new StringBuilder("[").append(level).append(']');
		if (message != null)
		{
			line.append(' ').append(message);
		}
		for (Object arg : args)
		{
			line.append(' ').append(arg instanceof Throwable ? arg.getClass().getSimpleName() : arg);
		}
		System.out.println(line);
	}
}
