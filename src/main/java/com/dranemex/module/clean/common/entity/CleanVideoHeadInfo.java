/*
 * Head node of the short-video tree, whose children are the app's videos. Callers fill the child
 * list through getChildNode. Size, selected size, subtitle and the check state are plain fields
 * set from outside. Nothing here keeps them in step with the children, so code that changes a
 * child's check must also update selectSize and checked.
 */
package com.dranemex.module.clean.common.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The short videos of one app: their total size, the selected part of it and the videos.
 */
public class CleanVideoHeadInfo extends BaseNode {
    /**
     * Final and never null, so callers can add to it directly.
     */
    private final List<BaseNode> childNode = new ArrayList<>();
    private boolean checked;
    private long size;
    private long selectSize;
    /**
     * Starts empty rather than null, so it can be shown before anything sets it.
     */
    private String subTitle = "";
    private String selectImgUrl;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
