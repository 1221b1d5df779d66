/*
 * Opens each permission screen of the SDK from its start method or a prepared intent and checks
 * its title text and how it closes. Screens started through the application are taken off the
 * started-activity queue and built with Robolectric, so their onCreate reads the same extras the
 * start method wrote.
 */
package com.dranemex.permissionsdk.sdk23permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.dranemex.permissionsdk.R;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionDataActivity;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionMessageActivity;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionRepairGuideActivity;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionSettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds whatever activity was started last, loading its class from the intent's component so
     * one helper serves every start method.
     */
    private Activity openStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A component naming a class that cannot be loaded fails the test instead of being
            // skipped.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guideNamesThePermissionsToOpenAndClosesOnTap() {
        MainPermissionSDK23GuideActivity.start(app, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        Activity guide = openStarted();
        // The two permissions are named in one bracket, storage first and camera second, in the
        // order given.
        assertEquals("点击 [存储、相机] 并开启", text(guide, R.id.tv_step_02));
        guide.findViewById(R.id.rl_root).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void messageTellsWhyAndClosesOnTap() {
        Intent intent = new Intent(app, PermissionMessageActivity.class).putExtra("permission_repair_key", 1003);
        Activity message = Robolectric.buildActivity(PermissionMessageActivity.class, intent).setup().get();
        // Code 1003 gives this screen a calendar title; a tap on the root closes it.
        assertEquals("申请日历权限", text(message, R.id.tv_permission_title));
        message.findViewById(R.id.ll_permission_root).performClick();
        assertTrue(message.isFinishing());
    }

    @Test
    public void repairGuideOpensSettingsAndClosesOnGrant() {
        Intent intent = new Intent(app, PermissionRepairGuideActivity.class).putExtra("permission_repair_key", 1003);
        Activity guide = Robolectric.buildActivity(PermissionRepairGuideActivity.class, intent).setup().get();
        assertEquals("请开启日历权限", text(guide, R.id.tv_permission_title));
        // The settings button opens the app's own details screen, addressed by its package URI.
        guide.findViewById(R.id.btn_permission_settings).performClick();
        Intent settings = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // A grant reported through PermissionSettingsHelper closes the guide that is still open.
        PermissionSettingsHelper.onPermissionGranted();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void dataGuideShowsOverTheSystemScreen() {
        // Code 1103 gives the data-folder guide, which a tap on its root closes.
        PermissionDataActivity.start(app, 1103);
        Activity guide = openStarted();
        assertEquals("允许访问 Android/data", text(guide, R.id.tv_permission_title));
        guide.findViewById(R.id.ll_permission_root).performClick();
        assertTrue(guide.isFinishing());
    }
}
