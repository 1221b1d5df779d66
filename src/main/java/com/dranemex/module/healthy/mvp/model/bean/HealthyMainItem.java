/*
 * Holds one row of the health checklist: display text, icon resource, text color, reminder hour
 * and a key. The presenter uses the key as the preference name for both the stored calendar event
 * id and the clicked flag.
 */
package com.dranemex.module.healthy.mvp.model.bean;

import android.graphics.Typeface;

public class HealthyMainItem {

    private String title;
    private String desc;
    private int iconRes;
    private boolean isChecked;
    /**
     * Hour of day passed to Calendar.set as the event's start hour; the presenter uses values from
     * 8 to 23.
     */
    private int remindHour;//提醒时间
    private Typeface typeface;//字体样式
    private int textColor;
    private String key;


    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getRemindHour() {
        return remindHour;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getKey() {
        return key;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setRemindHour(int remindHour) {
        this.remindHour = remindHour;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
