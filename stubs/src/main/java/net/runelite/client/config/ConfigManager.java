// Stand-in for the game client: stores settings and answers a settings interface from them.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, Object> values = new HashMap<>();
	private final Map<Class<?>, Object> configs = new HashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, value);
	}

	public Object getConfiguration(String group, String key)
	{
		return values.get(group + "." + key);
	}

	/** The same proxy on every call: a stored value where there is one, else the interface's default. */
	public <T> T getConfig(Class<T> type)
	{
		return type.cast(configs.computeIfAbsent(type, t -> Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t},
			(proxy, method, args) -> answer(t, proxy, method, args))));
	}

	private Object answer(Class<?> type, Object proxy, Method method, Object[] args) throws Throwable
	{
		if (method.getDeclaringClass() == Object.class)
		{
			switch (method.getName())
			{
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				default:
					return type.getSimpleName();
			}
		}
		String key = type.getAnnotation(ConfigGroup.class).value() + "." + method.getAnnotation(ConfigItem.class).keyName();
		if (values.containsKey(key))
		{
			// Returns the stored object unconverted; RuneLite's keeps strings and converts them to
			// the return type, so here a value of another type fails.
			return values.get(key);
		}
		return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
			.unreflectSpecial(method, type)
			.bindTo(proxy)
			.invokeWithArguments(args == null ? new Object[0] : args);
	}
}
