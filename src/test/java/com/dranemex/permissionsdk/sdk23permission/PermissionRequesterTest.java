/*
 * Tests PermissionRequester's request flow and PermissionUtil's checks. Each request is started
 * with a recording callback, then SystemPermissionDialog answers the system dialog, and the
 * recorded calls show which callbacks ran and in what order. The three request methods and their
 * permission groups are kept in two lists that share an index, so one loop covers each group.
 * Manufacturer, app-op and telephony values are set on Robolectric's shadows to reach the compat
 * and manufacturer branches.
 */
package com.dranemex.permissionsdk.sdk23permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.dranemex.permissionsdk.sdk23permission.lib.PermissionRequestActivity;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback adds one entry here, so the list keeps the order in which they ran.
     */
    private final List<String> calls = new ArrayList<>();
    private final PermissionRequester.PermissionCallback callback = new PermissionRequester.PermissionCallback() {
        @Override
        public void onGranted() {
            calls.add("granted");
        }

        @Override
        public void onResult(List<String> permissions, boolean isSucc) {
            calls.add("result " + isSucc + " " + permissions);
        }

        @Override
        public void onDeniedPermanently() {
            calls.add("permanently");
        }
    };

    /**
     * REQUESTS and GROUPS share an index: entry i of GROUPS is the group that REQUESTS entry i
     * asks for.
     */
    private static final List<Consumer<PermissionRequester.PermissionCallback>> REQUESTS = Arrays.asList(
            PermissionRequester::requestStoragePermission,
            PermissionRequester::requestCalendarPermission,
            PermissionRequester::requestActivityRecognitionPermission);
    private static final String[][] GROUPS = {PermissionUtil.storagePermissions, PermissionUtil.calendarPermissions,
            PermissionUtil.activityRecognitionPermissions};

    @Test
    public void alreadyGrantedCallsOnGrantedAlone() {
        for (int i = 0; i < REQUESTS.size(); i++) {
            shadowOf(app).grantPermissions(GROUPS[i]);
            calls.clear();
            // With the group already held, the requester calls onGranted alone and starts no
            // request screen.
            REQUESTS.get(i).accept(callback);
            assertEquals(Arrays.asList("granted"), calls);
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void askedAndGrantedCallsOnGrantedThenResult() {
        for (int i = 0; i < REQUESTS.size(); i++) {
            calls.clear();
            REQUESTS.get(i).accept(callback);
            // Nothing is called before the dialog is answered.
            assertTrue(calls.isEmpty());
            assertArrayEquals(GROUPS[i], SystemPermissionDialog.answer(true, false));
            // A grant reports onGranted first, then onResult true with the full group in order.
            assertEquals(Arrays.asList("granted", "result true " + Arrays.asList(GROUPS[i])), calls);
        }
    }

    @Test
    public void deniedCallsOnResultFalse() {
        for (int i = 0; i < REQUESTS.size(); i++) {
            calls.clear();
            REQUESTS.get(i).accept(callback);
            SystemPermissionDialog.answer(false, true);
            // A denial that may be asked again gives only onResult false.
            assertEquals(Arrays.asList("result false " + Arrays.asList(GROUPS[i])), calls);
        }
    }

    @Test
    public void deniedForGoodReportsResultFirstThenPermanently() {
        for (int i = 0; i < REQUESTS.size(); i++) {
            calls.clear();
            REQUESTS.get(i).accept(callback);
            // On the first denial where the system would not ask again, only onResult false is
            // reported.
            SystemPermissionDialog.answer(false, false);
            assertEquals(Arrays.asList("result false " + Arrays.asList(GROUPS[i])), calls);

            calls.clear();
            // Asking again after that goes to onDeniedPermanently and not to onResult.
            REQUESTS.get(i).accept(callback);
            SystemPermissionDialog.answer(false, false);
            assertEquals(Arrays.asList("permanently"), calls);
        }
    }

    @Test
    public void cancelledRequestCountsAsDenied() {
        PermissionRequester.requestCalendarPermission(callback);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The system ends a cancelled request with empty results.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(Arrays.asList("result false " + Arrays.asList(PermissionUtil.calendarPermissions)), calls);
    }

    @Test
    public void storageDeniedButHeldOnTheCompatPathCountsAsGranted() {
        // This manufacturer sends the storage check down the compat path.
        ShadowBuild.setManufacturer("Xiaomi");
        PermissionRequester.requestStoragePermission(callback);
        // The user allows reading only: the compat check needs no more.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The dialog reports a denial, yet the compat check passes on read alone, so onGranted
        // comes before onResult false; only the first two calls are compared.
        SystemPermissionDialog.answer(false, true);
        assertEquals(Arrays.asList("granted", "result false [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + ", "
                + Manifest.permission.READ_EXTERNAL_STORAGE + "]"), calls.subList(0, 2));
    }

    @Test
    public void phonePermissionExpiresAfter48Hours() {
        // Nothing saved yet counts as expired.
        assertTrue(PermissionRequester.isPhonePermissionExpired());
        PermissionRequester.savePhonePermissionTime();
        assertFalse(PermissionRequester.isPhonePermissionExpired());

        // The limit is 48 hours: a stamp 47 hours old is still valid and one 49 hours old has
        // expired.
        PrefsUtil.getInstance().putLong("PERMISSION_PHONE_TIME", System.currentTimeMillis() - 47 * 3600_000L);
        assertFalse(PermissionRequester.isPhonePermissionExpired());
        PrefsUtil.getInstance().putLong("PERMISSION_PHONE_TIME", System.currentTimeMillis() - 49 * 3600_000L);
        assertTrue(PermissionRequester.isPhonePermissionExpired());
    }

    @Test
    public void checksNeedEveryPermissionOfTheGroup() {
        // A null group contains nothing.
        assertFalse(PermissionUtil.containsPermission(null, Manifest.permission.CAMERA));
        assertTrue(PermissionUtil.containsPermission(PermissionUtil.storageAndCameraPermissions, Manifest.permission.CAMERA));
        assertFalse(PermissionUtil.containsPermission(PermissionUtil.storagePermissions, Manifest.permission.CAMERA));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // One permission of each pair is not enough; every check needs the whole group.
        assertFalse(PermissionUtil.hasStoragePermission());
        assertFalse(PermissionUtil.hasCalendarPermission());
        assertFalse(PermissionUtil.hasLocationPermission());
        assertFalse(PermissionUtil.hasActivityRecognitionPermission());
        assertFalse(PermissionUtil.hasStorageAndPhoneAccess());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        assertTrue(PermissionUtil.hasStoragePermission());
        assertTrue(PermissionUtil.hasCalendarPermission());
        assertTrue(PermissionUtil.hasLocationPermission());
        assertTrue(PermissionUtil.hasActivityRecognitionPermission());
        // Storage with the phone permission, or with it asked lately.
        assertFalse(PermissionUtil.hasStorageAndPhoneAccess());
        PermissionRequester.savePhonePermissionTime();
        assertTrue(PermissionUtil.hasStorageAndPhoneAccess());
    }

    @Test
    public void compatPathAlsoNeedsTheAppOpAllowed() {
        // On this manufacturer a held permission also needs its app op allowed.
        ShadowBuild.setManufacturer("Xiaomi");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionUtil.hasCameraPermission());
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        appOps.setMode(AppOpsManager.OPSTR_CAMERA, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Setting the camera app op to ignored fails the camera check but leaves audio alone.
        assertFalse(PermissionUtil.hasCameraPermission());
        assertTrue(PermissionUtil.hasAudioPermission());

        ShadowBuild.setManufacturer("Google");
        // On another manufacturer the app op is not consulted and the camera check passes again.
        assertTrue(PermissionUtil.hasCameraPermission());
    }

    @Test
    public void vivoPhoneStateAlsoNeedsUnreadableIdentifiers() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowBuild.setManufacturer("vivo");
        assertTrue(PermissionUtil.isVivoDevice());
        assertTrue(PermissionUtil.hasPhoneStatePermission());

        android.telephony.TelephonyManager telephony = app.getSystemService(android.telephony.TelephonyManager.class);
        // Once the telephony manager hands out device, subscriber and SIM identifiers, this
        // manufacturer's phone state check fails even with the permission held.
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setSubscriberId("460000000000001");
        shadowOf(telephony).setSimSerialNumber("8986000000000000001");
        assertFalse(PermissionUtil.hasPhoneStatePermission());

        // Other manufacturers look only at the permission.
        ShadowBuild.setManufacturer("Google");
        assertTrue(PermissionUtil.hasPhoneStatePermission());
    }
}
