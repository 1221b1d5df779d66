// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.integration;

import org.simple.eventbus.EventBus;

/**
 * Stand-in for MVPArms' EventBusManager, handing on to AndroidEventBus.
 */
public final class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // Always uses AndroidEventBus, while MVPArms' manager also uses greenrobot's EventBus when
        // that is on the classpath.
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event, String tag) {
        EventBus.getDefault().post(event, tag);
    }
}
