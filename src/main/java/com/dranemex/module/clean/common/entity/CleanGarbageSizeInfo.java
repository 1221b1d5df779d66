/*
 * Immutable value posted by the result list when it closes. It carries the checked groups' byte
 * total and their file count.
 */
package com.dranemex.module.clean.common.entity;

/**
 * The garbage chosen on the result list: its size and how many files it holds.
 */
public class CleanGarbageSizeInfo {
    private final long garbageSize;
    /**
     * A count of files, not of groups.
     */
    private final int scanItems;

    public CleanGarbageSizeInfo(long garbageSize, int scanItems) {
        this.garbageSize = garbageSize;
        this.scanItems = scanItems;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public int getScanItems() {
        return scanItems;
    }
}
