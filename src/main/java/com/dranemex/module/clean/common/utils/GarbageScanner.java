/*
 * Each scan walks the storage root on a worker thread and fills a local map of groups keyed by
 * type and package. It then swaps the result into garbageList under the list's lock and posts
 * onFinished to the main thread. The scanning flag stops a second scan from starting while one
 * runs. Pause and stop are checked before each entry of the walk, so they take effect between
 * entries, not inside a cache folder being added. The counters reset at start and grow as files
 * are added; the delete task and the result list later adjust them through the setters.
 */
package com.dranemex.module.clean.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.dranemex.module.clean.common.entity.OnelevelGarbageInfo;
import com.dranemex.module.clean.home.ui.activity.FragmentViewPagerMainActivity;
import com.dranemex.permissionsdk.sdk23permission.PathUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.ThreadTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds garbage on external storage on a background thread: apps' caches (Android/data/<package>/cache)
 * and installer, log and temporary files, grouped by type and app. The launcher's stop flag or
 * stopScan() ends a scan with what it found; pause() holds it, or the next one, until resume().
 */
public class GarbageScanner {
    public static final String TYPE_CACHE = "缓存垃圾";
    /**
     * Used from the scan thread, the delete task and the UI. Synchronize on the list itself when
     * iterating over it or replacing its contents.
     */
    public final List<OnelevelGarbageInfo> garbageList = Collections.synchronizedList(new ArrayList<>());
    /**
     * The paused walk waits on this monitor, and resume notifies it.
     */
    private final Object pauseLock = new Object();
    /**
     * Delivers onFinished on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean scanning;
    private volatile boolean stopped;
    private volatile boolean paused;
    private volatile long scanGarbageSize;
    private volatile int scanGarbageItem;
    /**
     * Number of files chosen for cleaning. It is set to the scan's file count when a scan ends.
     */
    private volatile int cleanGarbageItem;
    /**
     * Volatile so that a release on another thread makes the worker see null and stop calling
     * back.
     */
    private volatile ScanCallback callback;

    public interface ScanCallback {
        /**
         * The size found so far; called on the scan's thread.
         */
        void onProgress(long totalSize);

        /**
         * The scan ended; called on the main thread.
         */
        void onFinished(long totalSize);
    }

    public void startScan(final ScanCallback scanCallback) {
        // A call while a scan runs is ignored. The running scan keeps its own callback, and the
        // new one is never called.
        if (scanning) {
            return;
        }
        scanning = true;
        // stopped is cleared but paused is not, so a scan started while paused waits at its first
        // entry until resume.
        stopped = false;
        scanGarbageSize = 0;
        scanGarbageItem = 0;
        callback = scanCallback;
        ThreadTaskUtil.executeNormalTask("-GarbageScanner-scan-", () -> {
            Map<String, OnelevelGarbageInfo> groups = new LinkedHashMap<>();
            File root = new File(PathUtil.rootPath);
            // Walks the whole storage root. dataDir is used only to recognise package cache
            // folders and to read package names.
            walk(root, new File(root, "Android/data"), groups);
            // Replaces the old result in one locked step, so readers never see a half-filled list.
            // A stopped scan still publishes what it found.
            synchronized (garbageList) {
                garbageList.clear();
                garbageList.addAll(groups.values());
            }
            cleanGarbageItem = scanGarbageItem;
            scanning = false;
            final long size = scanGarbageSize;
            // The callback is read again when the main thread runs this, so a release in between
            // drops the finish notice.
            mainHandler.post(() -> {
                ScanCallback current = callback;
                if (current != null) {
                    current.onFinished(size);
                }
            });
        });
    }

    private boolean isStopped() {
        return stopped || FragmentViewPagerMainActivity.isStopScan();
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            // The loop also ends when stopped, and stopScan wakes it so that happens at once. On
            // an interrupt it restores the flag and returns, and the walk goes on unpaused.
            while (paused && !stopped) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private void walk(File dir, File dataDir, Map<String, OnelevelGarbageInfo> groups) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            waitWhilePaused();
            if (isStopped()) {
                return;
            }
            String type = typeOf(file.getName());
            // A folder named cache whose grandparent is dataDir (a package's cache folder) is
            // taken whole. Every file under it joins that package's cache group, whatever its
            // extension, and the walk does not descend into it. For example,
            // Android/data/com.a/cache/img/1.png goes to the cache group of com.a.
            if (file.isDirectory() && "cache".equals(file.getName()) && dataDir.equals(file.getParentFile().getParentFile())) {
                addAll(file, group(groups, TYPE_CACHE, appOf(file, dataDir)));
            } else if (file.isDirectory()) {
                walk(file, dataDir, groups);
            } else if (type != null) {
                add(file, group(groups, type, appOf(file, dataDir)));
            }
        }
    }

    /**
     * The package whose Android/data folder holds the file, or "" outside those folders.
     */
    private static String appOf(File file, File dataDir) {
        // Appends the separator so that a sibling such as Android/database does not match the
        // prefix.
        String data = dataDir.getPath() + File.separator;
        if (!file.getPath().startsWith(data)) {
            return "";
        }
        // For example, for <root>/Android/data/com.a/files/x.log, rest is com.a/files/x.log and
        // the result is com.a. A name directly under the folder, with no further slash, is
        // returned whole.
        String rest = file.getPath().substring(data.length());
        int slash = rest.indexOf(File.separatorChar);
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    private static String typeOf(String name) {
        // Compares in lower case, so X.APK and x.apk both match.
        String lower = name.toLowerCase();
        if (lower.endsWith(".apk")) {
            return "安装包";
        } else if (lower.endsWith(".log")) {
            return "日志文件";
        } else if (lower.endsWith(".tmp")) {
            return "临时文件";
        }
        return null;
    }

    private static OnelevelGarbageInfo group(Map<String, OnelevelGarbageInfo> groups, String type, String app) {
        // The key joins type and package, for example type/com.a, or type/ for files outside any
        // package. The caller's LinkedHashMap keeps groups in the order they were first found.
        String key = type + "/" + app;
        OnelevelGarbageInfo group = groups.get(key);
        if (group == null) {
            group = new OnelevelGarbageInfo(type, app);
            groups.put(key, group);
        }
        return group;
    }

    /**
     * Adds every file under a cache folder without checking pause or stop, so once a cache folder
     * is entered it is added in full.
     */
    private void addAll(File dir, OnelevelGarbageInfo group) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addAll(file, group);
            } else {
                add(file, group);
            }
        }
    }

    private void add(File file, OnelevelGarbageInfo group) {
        // The group total and the scan total grow by the same size. onProgress fires once per
        // file, on the worker thread.
        group.addFile(file.getPath(), file.length());
        scanGarbageSize += file.length();
        scanGarbageItem++;
        ScanCallback current = callback;
        if (current != null) {
            current.onProgress(scanGarbageSize);
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Takes effect at the walk's next entry, where waitWhilePaused checks the volatile flag.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Clearing the flag under the lock and then notifying wakes a waiting walk. The loop rechecks
     * paused, so a pause set again before it wakes keeps it waiting.
     */
    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    public void stopScan() {
        // The flag is set before resume, so a paused walk wakes and sees it is stopped straight
        // away.
        stopped = true;
        resume();
    }

    /**
     * Also drops the callback, so neither progress nor the finish notice reach a caller that has
     * gone.
     */
    public void release() {
        stopScan();
        callback = null;
    }

    public long getScanGarbageSize() {
        return scanGarbageSize;
    }

    /**
     * Overwrites the running total; a scan still running keeps adding to whatever value is set
     * here.
     */
    public void setGarbageSize(long size) {
        scanGarbageSize = size;
    }

    public int getScanGarbageItem() {
        return scanGarbageItem;
    }

    /**
     * The files chosen for cleaning: all found, until the result list picks fewer.
     */
    public int getCleanGarbageItem() {
        return cleanGarbageItem;
    }

    /**
     * The count chosen on the result list replaces the scan's default of all files found.
     */
    public void setScanItems(int items) {
        cleanGarbageItem = items;
    }

    public void resetGarbageSize() {
        scanGarbageSize = 0;
        cleanGarbageItem = 0;
    }
}
