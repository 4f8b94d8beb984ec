// Stand-in for the game client: delivers posted events to the @Subscribe methods of registered objects.
package net.runelite.client.eventbus;

import gg.normetro.client.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import lombok.Value;

public class EventBus
{
	@Value
	private static class Subscriber
	{
		Object target;
		Method method;
	}

	private final List<Subscriber> subscribers = new ArrayList<>();

	public synchronized void register(Object target)
	{
		for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					subscribers.add(new Subscriber(target, method));
				}
			}
		}
	}

	public synchronized void unregister(Object target)
	{
		subscribers.removeIf(subscriber -> subscriber.getTarget() == target);
	}

	/** Each subscriber gets the event; one that throws is logged and the others still get it. */
	public void post(Object event)
	{
		List<Subscriber> snapshot;
		synchronized (this)
		{
			snapshot = new ArrayList<>(subscribers);
		}
		for (Subscriber subscriber : snapshot)
		{
			// Matches by isInstance, so subtypes reach a supertype's subscriber, where RuneLite's
			// bus looks up the event's exact class and orders subscribers by priority.
			if (!subscriber.getMethod().getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				subscriber.getMethod().invoke(subscriber.getTarget(), event);
			}
			catch (InvocationTargetException e)
			{
				Log.error("Subscriber " + subscriber.getTarget().getClass().getSimpleName() + " failed", e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
