/*
 * Leaf node of the short-video tree. It holds its file, its size, its source app's name and a
 * check flag, and sits under a CleanVideoHeadInfo.
 */
package com.dranemex.module.clean.common.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.File;
import java.util.List;

/**
 * A short video file in an app's cache, with the app it came from.
 */
public class CleanShortVideoInfo extends BaseNode {
    private final File url;
    private final long size;
    private final String fromSoure;
    private boolean checked;
    private CleanVideoHeadInfo headInfo;

    public CleanShortVideoInfo(File url, String fromSoure) {
        this.url = url;
        // The size is read once, when the object is built. It keeps that value if the file later
        // changes, and a missing file gives 0.
        this.size = url.length();
        this.fromSoure = fromSoure;
    }

    public File getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public String getFromSoure() {
        return fromSoure;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setHeadInfo(CleanVideoHeadInfo headInfo) {
        this.headInfo = headInfo;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns null because this node has no children.
        return null;
    }
}
