/*
 * Checks that the health animation screen ignores the back key while it plays, then starts the
 * finish page with the same source and content extras and finishes itself. Frames are paused, so
 * the animation advances only as the test plays time.
 */
package com.dranemex.module.healthy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.garmedex.frame.app.Frames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HealthyAnimationActivityTest {

    @Before
    public void pauseFrames() {
        Frames.pause();
    }

    @Test
    public void playsThenRoutesToTheFinishPageWithTheSameExtrasAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HealthyAnimationActivity.class)
                .putExtra("clean_comefrom", "finish_comefrom_healthy_funcevent")
                .putExtra("clean_content", "eye_healthy_key");
        HealthyAnimationActivity activity = Robolectric.buildActivity(HealthyAnimationActivity.class, intent).setup().get();
        // A full back press, down then up, must not cut the animation short.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // After 300 ms the screen is still open and nothing has started.
        Frames.play(Duration.ofMillis(300));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Two more seconds let the animation end, which routes to the finish page and closes this
        // screen.
        Frames.play(Duration.ofSeconds(2));
        Intent finishPage = shadowOf(app).getNextStartedActivity();
        assertEquals(FinishPageForHealThyActivity.class.getName(), finishPage.getComponent().getClassName());
        assertEquals("finish_comefrom_healthy_funcevent", finishPage.getStringExtra("clean_comefrom"));
        assertEquals("eye_healthy_key", finishPage.getStringExtra("clean_content"));
        assertTrue(activity.isFinishing());
    }
}
