/*
 * Keeps the pending garbage size in clean_prefs, so it survives restarts. Nothing is cached: every
 * get reads the preferences, and an unset value reads as 0.
 */
package com.dranemex.module.clean.common.utils;

/**
 * The size of the garbage found and not yet cleaned.
 */
public class GarbageSizeStore {
    private static final GarbageSizeStore INSTANCE = new GarbageSizeStore();

    public static GarbageSizeStore getInstance() {
        return INSTANCE;
    }

    public long getGarbageSize() {
        return CleanPreferences.getInstance().getLong("clean_garbage_size", 0L);
    }

    public void setGarbageSize(long size) {
        CleanPreferences.getInstance().putLong("clean_garbage_size", size);
    }
}
