// Stand-in for AndroidEventBus, which no registry here serves: the members this app calls, written for it.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for AndroidEventBus' Subscriber: marks a one-parameter method that receives the events
 * posted with its tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default "default_tag";

    /**
     * This stub's EventBus ignores the mode, unlike AndroidEventBus, which honours it.
     */
    ThreadMode mode() default ThreadMode.MAIN;
}
