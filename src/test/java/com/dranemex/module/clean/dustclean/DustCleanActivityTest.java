/*
 * Robolectric tests of the dust clean screen's run: sound, vibration, analytics events sent as log
 * lines, and closing when the animation ends or the screen goes away. A setup step holds the
 * animation clock and records every media player created. Each test then advances time explicitly
 * and inspects the first player.
 */
package com.dranemex.module.clean.dustclean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.garmedex.frame.app.Frames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DustCleanActivityTest {

    private static List<String> events() {
        // Event names are the messages logged under the "UMengAgent" tag, in order.
        return ShadowLog.getLogsForTag("UMengAgent").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Each test gets a fresh list, since JUnit makes a new instance for every test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * The animation runs only as the test moves the clock; each sound made is kept in players.
     */
    @Before
    public void recordSounds() {
        Frames.pause();
        // Every media source reports a 500 ms length and no preparation delay, so playback can
        // start without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void playsWithSoundAndVibrationThenReportsAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DustCleanActivity.class)
                .putExtra("clean_content", "clean_content_dust_clean");
        DustCleanActivity activity = Robolectric.buildActivity(DustCleanActivity.class, intent).setup().get();
        assertTrue(events().contains("clean_start_clean_content_dust_clean"));
        Frames.play(Duration.ofMillis(100));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Off and on periods alternate, each 500 ms.
        assertArrayEquals(new long[]{500, 500, 500, 500}, shadowOf(vibrator).getPattern());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // A full back press, down then up, while the animation runs; the screen must stay open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // Two seconds take the animation to its end.
        Frames.play(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(vibrator).isCancelled());
        // END is the state after release, so the player was freed, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The finish event must be the last one logged.
        assertEquals("clean_finish_clean_content_dust_clean", events().get(events().size() - 1));
    }

    @Test
    public void leavingMidAnimationStopsSoundAndVibration() {
        // Launched without the extra.
        ActivityController<DustCleanActivity> controller = Robolectric.buildActivity(DustCleanActivity.class).setup();
        Frames.play(Duration.ofMillis(100));
        Vibrator vibrator = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
        // Leaving through the lifecycle must still cancel vibration and release the player.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(vibrator).isCancelled());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
