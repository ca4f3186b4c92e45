// Stand-in for Forge 47's event bus (not part of the mod): a registered class's static
// @SubscribeEvent methods receive each posted event that is an instance of their one parameter.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Method> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        // Only a Class is accepted here, for its static subscribers; Forge's own bus also takes an
        // object instance and registers that object's non-static @SubscribeEvent methods.
        if (!(target instanceof Class<?> type)) {
            throw new IllegalArgumentException("Only classes with static subscribers can be registered: " + target);
        }
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                        || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Not a static one-event subscriber: " + method);
                }
                method.setAccessible(true);
                listeners.add(method);
            }
        }
    }

    /** Returns true when a subscriber canceled the event. */
    public boolean post(Event event) {
        for (Method listener : listeners) {
            if (listener.getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.invoke(null, event);
                } catch (InvocationTargetException failure) {
                    throw failure.getCause() instanceof RuntimeException runtime ? runtime : new RuntimeException(failure.getCause());
                } catch (IllegalAccessException failure) {
                    throw new IllegalStateException(failure);
                }
            }
        }
        return event.isCanceled();
    }
}
