// Stand-in for AndroidEventBus, which no registry here serves: the members this app calls, written for it.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidEventBus: post(event, tag) reaches every registered object's
 * {@link Subscriber} methods with that tag whose parameter takes the event, on the main thread
 * (at once when posted there).
 */
public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event, String tag) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (final Object target : targets) {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (final Method method : c.getDeclaredMethods()) {
                    Subscriber subscriber = method.getAnnotation(Subscriber.class);
                    if (subscriber == null || !subscriber.tag().equals(tag) || method.getParameterTypes().length != 1
                            || !method.getParameterTypes()[0].isInstance(event)) {
                        continue;
                    }
                    Runnable delivery = () -> invoke(target, method, event);
                    // The subscriber's mode is never read, so every match runs on the main thread,
                    // though AndroidEventBus runs POST subscribers on the posting thread and ASYNC
                    // ones off the main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        mainHandler.post(delivery);
                    } else {
                        delivery.run();
                    }
                }
            }
        }
    }

    private void invoke(Object target, Method method, Object event) {
        synchronized (this) {
            if (!subscribers.contains(target)) {
                return;
            }
        }
        try {
            method.setAccessible(true);
            method.invoke(target, event);
        } catch (ReflectiveOperationException e) {
            Log.e("EventBus", "delivery failed: " + method, e);
        }
    }
}
