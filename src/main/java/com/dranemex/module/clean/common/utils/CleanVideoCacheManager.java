/*
 * Process-wide holder of the last short-video scan: the list, whether the scan finished, and
 * whether a clean has happened since. The list is copied on both set and get under this object's
 * lock, so callers can change their copies while another thread replaces the list. The two flags
 * are volatile and need no lock. GarbageDeleteTask sets cleaned after a garbage clean.
 */
package com.dranemex.module.clean.common.utils;

import com.dranemex.module.clean.common.entity.CleanShortVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The last short-video scan, kept so the page can show it again until something is cleaned.
 */
public class CleanVideoCacheManager {
    private static final CleanVideoCacheManager INSTANCE = new CleanVideoCacheManager();
    private volatile boolean scanFinished;
    private volatile boolean cleaned;
    private List<CleanShortVideoInfo> videoList = new ArrayList<>();

    public static CleanVideoCacheManager getInstance() {
        return INSTANCE;
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    public boolean isCleaned() {
        return cleaned;
    }

    public void setCleaned(boolean cleaned) {
        this.cleaned = cleaned;
    }

    public synchronized List<CleanShortVideoInfo> getVideoList() {
        return new ArrayList<>(videoList);
    }

    public synchronized void setVideoList(List<CleanShortVideoInfo> videos) {
        this.videoList = new ArrayList<>(videos);
    }

    /**
     * Sums the sizes recorded when each video was built. Files deleted since then still count
     * until the list is replaced.
     */
    public synchronized long getTotalSize() {
        long total = 0;
        for (CleanShortVideoInfo video : videoList) {
            total += video.getSize();
        }
        return total;
    }
}
