/*
 * Scans a fixed list of app cache folders in order. Every file found beneath them is collected as
 * a short video tagged with the app's name, and the listener is told about each one. The walk runs
 * on the caller's thread. The volatile scanning flag must be set true first: it starts false, and
 * collect returns at once while it is false. Setting it false from another thread ends the walk
 * between files, keeping what was already found.
 */
package com.dranemex.module.clean.common.utils;

import com.dranemex.module.clean.common.entity.CleanShortVideoInfo;
import com.dranemex.module.clean.common.entity.CleanVideoforEvenBusInfo;
import com.dranemex.permissionsdk.sdk23permission.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the short videos that video apps keep in their cache folders.
 */
public class MusicLoader {
    /**
     * Each app's cache folder under the storage root, and the app's name.
     */
    private static final String[][] SOURCES = {
            {"Android/data/com.ss.android.ugc.aweme/cache", "抖音"},
            {"Android/data/com.smile.gifmaker/cache", "快手"},
            {"Android/data/com.taobao.taobao/cache", "淘宝"},
            {"Android/data/com.tencent.mm/cache/finder", "微信视频号"},
            {"Android/data/com.ss.android.article.video/cache", "西瓜视频"},
    };
    private volatile boolean scanning;
    /**
     * Only one listener is kept, and a later call replaces it.
     */
    private ScanListener listener;

    public interface ScanListener {
        void onScanned(CleanVideoforEvenBusInfo video);
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void setScanListener(String tag, ScanListener listener) {
        this.listener = listener;
    }

    /**
     * The videos found, each heard by the listener as it is found; setScanning(false) stops.
     */
    public List<CleanShortVideoInfo> loadShortVideos() {
        List<CleanShortVideoInfo> videos = new ArrayList<>();
        for (String[] source : SOURCES) {
            // Each path is resolved through PathUtil before listing. A missing or unreadable
            // folder gives null from listFiles and is skipped.
            collect(new File(PathUtil.resolvePath(source[0])), source[1], videos);
        }
        return videos;
    }

    private void collect(File dir, String source, List<CleanShortVideoInfo> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!scanning) {
                return;
            }
            // Every file counts, whatever its extension. Subfolders are walked recursively under
            // the same app name.
            if (file.isDirectory()) {
                collect(file, source, videos);
            } else {
                CleanShortVideoInfo video = new CleanShortVideoInfo(file, source);
                videos.add(video);
                if (listener != null) {
                    // The listener is called on the scanning thread, with the absolute path and
                    // the size read when the video was built.
                    listener.onScanned(new CleanVideoforEvenBusInfo(file.getAbsolutePath(), video.getSize()));
                }
            }
        }
    }
}
