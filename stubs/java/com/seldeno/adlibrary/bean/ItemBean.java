// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary.bean;

import android.graphics.Typeface;

/**
 * One function tile of a home grid: its key, title, icon and text style.
 */
public class ItemBean {
    private final String key;
    private final String title;
    private int icon;
    private int textColor;
    private Typeface typeface;

    public ItemBean(String key, String title, int icon) {
        this.key = key;
        this.title = title;
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
