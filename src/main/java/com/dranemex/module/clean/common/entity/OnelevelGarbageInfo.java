/*
 * GarbageScanner builds these, adding files one at a time; the result list and the delete task
 * read and flag them. They are Serializable so a list of groups can travel in an intent. The two
 * flags are independent, and removal does not uncheck a group. A group counts for cleaning only
 * while it is checked and not removed.
 */
package com.dranemex.module.clean.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of garbage found by a scan: a type (app cache, installer, log, temporary file) of one
 * app, or of no app, with its files and their size. Checked groups are cleaned.
 */
public class OnelevelGarbageInfo implements Serializable {
    private final String garbagetype;
    private final String appName;
    private final List<String> files = new ArrayList<>();
    private long totalSize;
    /**
     * New groups start checked, so a fresh scan selects everything.
     */
    private boolean checked = true;
    private boolean removed;

    public OnelevelGarbageInfo(String garbagetype, String appName) {
        this.garbagetype = garbagetype;
        this.appName = appName;
    }

    public String getGarbagetype() {
        return garbagetype;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the live list, not a copy. Changes made through it do not update totalSize.
     */
    public List<String> getFiles() {
        return files;
    }

    /**
     * Records the path and its size together, so totalSize stays the sum of the sizes passed in. A
     * path added twice is listed and counted twice.
     */
    public void addFile(String path, long size) {
        files.add(path);
        totalSize += size;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }
}
