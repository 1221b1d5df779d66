/*
 * Meant to run off the main thread. It deletes the files of checked, unremoved groups and drops
 * those groups from the scanner's list. It then records the clean in preferences, resets the
 * scanner's counters, marks the video cache as cleaned, reports the finish and posts a refresh
 * event. The size it records is the caller's cleanSize, not a sum of what was actually deleted.
 */
package com.dranemex.module.clean.common.utils;

import android.content.Context;

import com.dranemex.module.clean.common.entity.OnelevelGarbageInfo;
import com.jess.arms.integration.EventBusManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the files of the checked garbage groups, records the clean and tells the home to refresh.
 */
public class GarbageDeleteTask implements Runnable {
    private final Context context;
    private final boolean byAutoScan;
    private final GarbageScanner scanner;
    private final long cleanSize;

    public GarbageDeleteTask(Context context, boolean byAutoScan, GarbageScanner scanner, long cleanSize) {
        this.context = context;
        this.byAutoScan = byAutoScan;
        this.scanner = scanner;
        this.cleanSize = cleanSize;
    }

    @Override
    public void run() {
        // Loops over a snapshot so the removals below do not disturb the iteration. The snapshot
        // is taken under the list's lock so no other thread changes the list during the copy.
        List<OnelevelGarbageInfo> groups;
        synchronized (scanner.garbageList) {
            groups = new ArrayList<>(scanner.garbageList);
        }
        for (OnelevelGarbageInfo group : groups) {
            if (group.isChecked() && !group.isRemoved()) {
                for (String path : group.getFiles()) {
                    // Each path is deleted whatever happened to the earlier ones.
                    CleanFileUtils.deleteFile(new File(path));
                }
                scanner.garbageList.remove(group);
            }
        }
        CleanPreferences preferences = CleanPreferences.getInstance();
        long now = System.currentTimeMillis();
        preferences.putLong("clean_cleaned_in_half_minutes", now);
        preferences.putLong("clean_last_click_clean_garbage", now);
        preferences.putLong("clean_this_total_clean_garbage", cleanSize);
        // Adds this clean to the stored daily total; for example, 20 MB stored plus a 5 MB clean
        // gives 25 MB.
        preferences.putLong("clean_today_total_clean_garbage", preferences.getLong("clean_today_total_clean_garbage", 0L) + cleanSize);
        // Clears the size and the clean count; scanGarbageItem keeps the last scan's count.
        scanner.resetGarbageSize();
        CleanVideoCacheManager.getInstance().setCleaned(true);
        CleanReport.onCleanFinish(context, "clean_content_garbageClean", byAutoScan ? "auto_scan" : "click_scan", cleanSize);
        EventBusManager.getInstance().post("refreshGarbageData", "clean_cleaninggarbage_refresh");
    }
}
