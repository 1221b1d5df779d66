/*
 * Steps the main looper in 16 ms frames once the choreographer is paused, so a test decides when
 * animation time passes and can wait for background work to finish.
 */
package com.garmedex.frame.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: animation frames run only as the test moves the clock, so endless animations do not
 * keep the main looper busy, and each frame of a finite one is drawn.
 */
public final class Frames {

    public static void pause() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Moves the clock frame by frame.
     */
    public static void play(Duration duration) {
        // Rounds up to whole frames: 40 ms runs frames at 0, 16 and 32, so 48 ms pass.
        for (long ms = 0; ms < duration.toMillis(); ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Lets background work and the main looper run, frame by frame, until the condition holds, for
     * five seconds at most.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms of real sleep make the five seconds. The condition is read again
        // after the loop, so a timeout fails the assert.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(condition.getAsBoolean());
    }
}
