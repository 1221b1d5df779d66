// Stand-in for AndroidEventBus, which no registry here serves: the members this app calls, written for it.
package org.simple.eventbus;

/**
 * Stand-in for AndroidEventBus' ThreadMode: where a subscriber runs.
 */
public enum ThreadMode {
    /**
     * AndroidEventBus also offers POST and ASYNC.
     */
    MAIN
}
