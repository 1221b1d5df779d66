/*
 * Immutable record that MusicLoader hands its listener for each video as it is found. It holds the
 * absolute path and the size read when the video was collected.
 */
package com.dranemex.module.clean.common.entity;

/**
 * One short video found during a scan.
 */
public class CleanVideoforEvenBusInfo {
    private final String filePath;
    private final long videoSize;

    public CleanVideoforEvenBusInfo(String filePath, long videoSize) {
        this.filePath = filePath;
        this.videoSize = videoSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getVideoSize() {
        return videoSize;
    }
}
