/*
 * Drives the health home page inside the launcher's view pager and checks what it shows and
 * starts. Each test grants or withholds a permission, opens the launcher, turns to the health page
 * and then feeds step readings, taps or calendar data. It asserts on the texts, the list of
 * reminder rows and the started intents. The fields launcher and home are set only by
 * openHealthHome, so every helper and assertion needs that call to come first. Preferences and
 * permissions are per test, so the click flags written by one test do not carry into the next.
 */
package com.dranemex.module.healthy.mvp.ui.fragment;

import static com.garmedex.frame.app.Device.nextStarted;
import static com.garmedex.frame.app.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.calendar.CalendarProvider;
import com.dranemex.module.clean.home.ui.activity.FragmentViewPagerMainActivity;
import com.dranemex.module.healthy.R;
import com.dranemex.module.healthy.StepCounter;
import com.dranemex.module.healthy.mvp.ui.activity.HealthyAnimationActivity;
import com.dranemex.module.healthy.util.HealthyRemindUtils;
import com.dranemex.module.vip.service.GeneralSwitchServiceImpl;
import com.dranemex.permissionsdk.sdk23permission.SystemPermissionDialog;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionMessageActivity;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;
import com.garmedex.frame.app.Frames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HealthyMainFragmentTest {
    /**
     * Every reminder key the list can show, eight in all; marking all of them clicked empties the
     * list.
     */
    private static final String[] KEYS = {"drink_morning_water_key", "eat_morning_breakfast_key", "eye_healthy_key",
            "drink_afternoon_water_key", "do_exersice_key", "look_far_key", "drink_night_water_key", "lay_up_late_key"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openHealthHome and reused by tests that pause and resume it to make the page refresh.
     */
    private ActivityController<FragmentViewPagerMainActivity> launcher;
    /**
     * Root view of the health fragment, found through the pager adapter.
     */
    private View home;

    /**
     * Frames are paused before each test, so frame time moves on only through Frames.play.
     */
    @Before
    public void pauseFrames() {
        Frames.pause();
    }

    /**
     * Opens the launcher and turns to the health page.
     */
    private void openHealthHome() {
        // setup() takes the launcher through create, start and resume before the pager is
        // searched.
        launcher = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        // Lets the launcher run its first frames so the pager and its fragments are in place.
        Frames.play(Duration.ofMillis(50));
        ViewPager pager = launcher.get().findViewById(com.dranemex.module.clean.R.id.vp_main);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // Looks through every page rather than a fixed index, because the health page's position
        // is taken from the adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof HealthyMainFragment) {
                pager.setCurrentItem(i);
                // The fragment's view exists only after the pager has attached it, which is why
                // the earlier play comes first.
                home = adapter.getItem(i).getView();
            }
        }
        // A second run of frames so the page turned to can bind its data before the test reads it.
        Frames.play(Duration.ofMillis(50));
    }

    /**
     * Reads a TextView on the health page as a plain string; it fails if openHealthHome has not
     * run.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * The reminder list on the health page, whose adapter count is the number of rows still open.
     */
    private RecyclerView rows() {
        return home.findViewById(R.id.wifi_main_recyclerview);
    }

    /**
     * Taps the button of the top row; that row must already be laid out, or
     * findViewHolderForAdapterPosition gives null.
     */
    private void tapFirstRow() throws InterruptedException {
        tap(rows().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_healthy_btntxt));
    }

    @Test
    public void stepHomeCountsFromTodaysBaselineAndListsTheRowsLeft() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        StepCounter counter = new StepCounter();
        openHealthHome();
        // The first reading becomes today's baseline, so 12850 after 12000 counts 12850 − 12000 =
        // 850 steps.
        counter.count(12000);
        counter.count(12850);
        assertEquals("850", text(R.id.healthy_today_steps_number_tv));
        // 850 steps give the text "about 59 calories burned".
        assertEquals("大约消耗了59卡路里", text(R.id.healthy_today_steps_kll_tv));
        // Under 1000 steps the button offers clock-in and names the next bucket of 1000 steps.
        assertEquals("立即打卡 走1000步", text(R.id.tv_main_btn_text));
        // With nothing clicked yet, one row is shown for each of the eight keys.
        assertEquals(8, rows().getAdapter().getItemCount());

        HealthyRemindUtils.setClicked("eye_healthy_key", true);
        // Pausing and resuming makes the page reload the rows; the one clicked key drops out and 7
        // remain.
        launcher.pause().resume();
        assertEquals(7, rows().getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.tv_data_empty).getVisibility());

        for (String key : KEYS) {
            HealthyRemindUtils.setClicked(key, true);
        }
        // With every key clicked the list is empty and the empty-state view comes up instead.
        launcher.pause().resume();
        assertEquals(0, rows().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_data_empty).getVisibility());
    }

    @Test
    public void withoutThePermissionTheHomeAsksToSyncButBelowQCounts() {
        StepCounter counter = new StepCounter();
        openHealthHome();
        // Without the activity-recognition permission the button asks to sync and the count stays
        // at 0.
        assertEquals("立即同步", text(R.id.tv_main_btn_text));
        assertEquals("0", text(R.id.healthy_today_steps_number_tv));
        assertEquals("未同步运动数据", text(R.id.healthy_today_steps_kll_tv));

        // Below Q the step counter needs no permission.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked down to P only around the resume that rereads it, and the finally puts
        // it back so later code sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            launcher.pause().resume();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // After that resume the counter is read without the permission, and 12850 after 12000
        // gives 850 again.
        counter.count(12000);
        counter.count(12850);
        assertEquals("850", text(R.id.healthy_today_steps_number_tv));
    }

    @Test
    public void stepsBelowTheFloorShow100AndAClockedInBucketWaitsForTheNextThousand() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        StepCounter counter = new StepCounter();
        openHealthHome();
        // A first reading sets the baseline, so today is 0 steps, which is shown as the floor of
        // 100.
        counter.count(12000);
        assertEquals("100", text(R.id.healthy_today_steps_number_tv));
        assertEquals("立即打卡", text(R.id.tv_main_btn_text));
        // A reboot restarts the counter below the baseline; today goes on from there.
        counter.count(300);
        // 300 is below the 12000 baseline, so it becomes the new starting point and today still
        // shows 100.
        assertEquals("100", text(R.id.healthy_today_steps_number_tv));

        // 1150 − 300 = 850 steps past the new starting point.
        counter.count(1150);
        assertEquals("850", text(R.id.healthy_today_steps_number_tv));
        // Clocking in at 850 starts the animation screen with the step key as its content.
        tap(home.findViewById(R.id.healthy_scan_garbage_btn));
        assertEquals("count_step_key", nextStarted(HealthyAnimationActivity.class).getStringExtra("clean_content"));
        // At 1200 − 300 = 900 steps the bucket is already clocked in, so the button asks for 1000
        // steps and a tap starts nothing.
        counter.count(1200);
        assertEquals("立即打卡 走1000步", text(R.id.tv_main_btn_text));
        tap(home.findViewById(R.id.healthy_scan_garbage_btn));
        assertNull(shadowOf(app).getNextStartedActivity());
        // 1300 − 300 = 1000 steps reaches the next thousand, and a tap starts the animation again.
        counter.count(1300);
        tap(home.findViewById(R.id.healthy_scan_garbage_btn));
        nextStarted(HealthyAnimationActivity.class);
    }

    @Test
    public void clockInWithoutThePermissionAsksAndPostsTheOutcome() throws InterruptedException {
        openHealthHome();
        // Without the permission, the top area first starts the request screen and then the
        // message screen with code 1005, in that order.
        tap(home.findViewById(R.id.healthy_main_top_rlyt));
        Intent request = shadowOf(app).getNextStartedActivity();
        Intent message = nextStarted(PermissionMessageActivity.class);
        assertEquals(1005, message.getIntExtra("permission_repair_key", 0));
        // The message screen is built so the test can see it finish once the request is answered.
        Activity messageScreen = Robolectric.buildActivity(PermissionMessageActivity.class, message).setup().get();
        // A granted answer closes the message screen and starts no further screen.
        SystemPermissionDialog.answer(request, true, false);
        assertTrue(messageScreen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void remindRowAddsADailyCalendarEventOnceAndClocksIn() throws InterruptedException {
        // A calendar provider with one account is set up, so the reminder has a calendar to write
        // into.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ContentValues account = new ContentValues();
        account.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com");
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, account);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openHealthHome();

        tapFirstRow();
        // Tapping a row starts the animation screen, naming the health page as the source and the
        // row's key as the content.
        Intent animation = nextStarted(HealthyAnimationActivity.class);
        assertEquals("finish_comefrom_healthy_funcevent", animation.getStringExtra("clean_comefrom"));
        assertEquals("drink_morning_water_key", animation.getStringExtra("clean_content"));
        // The tap also marks the row's key clicked for today.
        assertTrue(HealthyRemindUtils.isClicked("drink_morning_water_key"));
        try (Cursor events = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, events.getCount());
            events.moveToFirst();
            assertEquals("早上一杯水", events.getString(events.getColumnIndex(CalendarContract.Events.TITLE)));
            // The event repeats daily for 7 occurrences and starts at hour 8.
            assertEquals("FREQ=DAILY;COUNT=7", events.getString(events.getColumnIndex(CalendarContract.Events.RRULE)));
            java.util.Calendar start = java.util.Calendar.getInstance();
            start.setTimeInMillis(events.getLong(events.getColumnIndex(CalendarContract.Events.DTSTART)));
            assertEquals(8, start.get(java.util.Calendar.HOUR_OF_DAY));
            long eventId = events.getLong(events.getColumnIndex(CalendarContract.Events._ID));
            // The event id is kept in preferences under the row's key, which is how a later tap
            // finds the event it already added.
            assertEquals(eventId, PrefsUtil.getInstance().getLong("drink_morning_water_key", -1));
            try (Cursor reminders = app.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null, null, null, null)) {
                assertEquals(1, reminders.getCount());
                reminders.moveToFirst();
                assertEquals(eventId, reminders.getLong(reminders.getColumnIndex(CalendarContract.Reminders.EVENT_ID)));
                // A single reminder 10 minutes ahead is tied to that event.
                assertEquals(10, reminders.getInt(reminders.getColumnIndex(CalendarContract.Reminders.MINUTES)));
            }
        }

        // Tapping the same row again still starts the animation but adds no second event.
        tapFirstRow();
        nextStarted(HealthyAnimationActivity.class);
        try (Cursor events = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, events.getCount());
        }
    }

    @Test
    public void remindRowWithoutCalendarPermissionOnlyAsks() throws InterruptedException {
        openHealthHome();
        // Without calendar permission the row starts the request screen and then the message
        // screen with code 1003.
        tapFirstRow();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(1003, nextStarted(PermissionMessageActivity.class).getIntExtra("permission_repair_key", 0));
        // A denial that may be asked again leaves the row unclicked, stores no event id and starts
        // nothing else.
        SystemPermissionDialog.answer(request, false, true);
        assertFalse(HealthyRemindUtils.isClicked("drink_morning_water_key"));
        assertEquals(-1, PrefsUtil.getInstance().getLong("drink_morning_water_key", -1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void countdownAdLoadsOnResumeWhenSwitchedOnAndNoneCached() {
        openHealthHome();
        // With the switch off, resuming logs nothing for the ad loader.
        assertTrue(ShadowLog.getLogsForTag("InsertAdLoader").isEmpty());
        PrefsUtil.getInstance().putBoolean(GeneralSwitchServiceImpl.COUNTDOWN_CPAD, true);
        // With the countdown switch on and no ad cached, the next resume logs a load of the
        // countdown ad code with a 10 second limit.
        launcher.pause().resume();
        assertEquals("load home_countdown_ad_code within 10s", ShadowLog.getLogsForTag("InsertAdLoader").get(0).msg);
    }
}
