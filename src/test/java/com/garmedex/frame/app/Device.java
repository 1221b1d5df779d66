/*
 * Stands in for a user and the device in tests: taps click after a real pause, each started
 * activity is taken from Robolectric's record and checked by class name, and files are written to
 * or wiped from under PathUtil.rootPath.
 */
package com.garmedex.frame.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranemex.module.clean.common.utils.CleanFileUtils;
import com.dranemex.permissionsdk.sdk23permission.PathUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: what a user does on the device and what the device holds.
 */
public final class Device {

    /**
     * Taps after the half second that tells a tap from a fast repeat.
     */
    public static void tap(View view) throws InterruptedException {
        // 600 ms leaves a margin over the half second, so two taps in a row both count.
        Thread.sleep(600);
        view.performClick();
    }

    /**
     * The activity started last, which must be of the type.
     */
    public static Intent nextStarted(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so each start is checked once.
        // With nothing started it gives null, and the next line throws a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Empties external storage, which outlives a test.
     */
    public static void clearStorage() {
        CleanFileUtils.deleteFile(new File(PathUtil.rootPath));
    }

    /**
     * A file of the size at the path under external storage.
     */
    public static File file(String path, int size) throws IOException {
        File file = new File(PathUtil.rootPath + path);
        // mkdirs makes any missing folders first. The file is then filled with size zero bytes, so
        // a size of 0 gives an empty file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
