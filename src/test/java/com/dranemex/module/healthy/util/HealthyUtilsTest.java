/*
 * Checks the healthy package's preference helpers: SharedPrefsManager must write into the named
 * preference file it was given, and HealthyRemindUtils must count a reminder as clicked only on
 * the day the click was made. The day is judged from one stored time stamp shared by all keys,
 * which the test moves back to a past day.
 */
package com.dranemex.module.healthy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthyUtilsTest {
    /**
     * 26 hours back is more than a day, so this stamp always falls on an earlier calendar day.
     */
    private static final long YESTERDAY = System.currentTimeMillis() - 26 * 3600_000L;

    @Test
    public void initGivesTheInstanceUsablePreferences() {
        // init must come before getInstance; the file name and mode given here are the ones the
        // assertions read back.
        SharedPrefsManager.init(RuntimeEnvironment.getApplication(), "healthy_test", Context.MODE_PRIVATE);
        SharedPrefsManager manager = SharedPrefsManager.getInstance();
        manager.editor.putInt("steps", 850).commit();
        // The value committed through the manager's editor is read back both from the platform's
        // preferences and from the manager's own field.
        assertEquals(850, RuntimeEnvironment.getApplication().getSharedPreferences("healthy_test", Context.MODE_PRIVATE).getInt("steps", 0));
        assertEquals(850, manager.preferences.getInt("steps", 0));
    }

    @Test
    public void clicksCountOnTheDayTheyWereMade() {
        assertFalse(HealthyRemindUtils.isClicked("look_far_key"));
        HealthyRemindUtils.setClicked("look_far_key", true);
        assertTrue(HealthyRemindUtils.isClicked("look_far_key"));
        // A click counts only for its own key.
        assertFalse(HealthyRemindUtils.isClicked("lay_up_late_key"));

        PrefsUtil.getInstance().putLong("healthy_clici_funcevent_time", YESTERDAY);
        // With the shared time stamp on an earlier day, the earlier click no longer counts.
        assertFalse(HealthyRemindUtils.isClicked("look_far_key"));
        PrefsUtil.getInstance().putLong("healthy_clici_funcevent_time", System.currentTimeMillis());
        // Moving the stamp back to now does not bring the click back; once the day has passed it
        // stays gone.
        assertFalse(HealthyRemindUtils.isClicked("look_far_key"));
    }
}
