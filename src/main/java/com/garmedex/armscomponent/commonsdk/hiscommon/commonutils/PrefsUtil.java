/*
 * A lazily created singleton over the "common_prefs" preferences file, read and written through
 * the application context. Each call fetches the preferences by name. Writes use apply, so they
 * show at once in memory and reach the disk in the background.
 */
package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmedex.armscomponent.commonsdk.hiscommon.CommonApplication;

/**
 * Typed values in one SharedPreferences file of the app.
 */
public class PrefsUtil {
    private static PrefsUtil instance;
    private final String fileName;

    /**
     * Protected so a subclass can use another file name; getInstance always gives the common one.
     */
    protected PrefsUtil(String fileName) {
        this.fileName = fileName;
    }

    public static synchronized PrefsUtil getInstance() {
        if (instance == null) {
            instance = new PrefsUtil("common_prefs");
        }
        return instance;
    }

    private SharedPreferences preferences() {
        // Needs the application's onCreate to have run, or the context is null.
        return CommonApplication.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // The disk write is asynchronous, but reads made right after already see the new value.
        preferences().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
