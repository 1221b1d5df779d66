/*
 * Process-wide holder for one SharedPreferences file and its editor, filled in by init.
 */
package com.dranemex.module.healthy.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsManager {

    private static SharedPrefsManager instance;
    public Context context;
    public SharedPreferences preferences;//偏好设置存储 key、value 的存储方式
    public SharedPreferences.Editor editor;

    private SharedPrefsManager() {
    }

    /**
     * Creates the single instance lazily with double-checked locking; its fields stay null until
     * init runs.
     */
    public static SharedPrefsManager getInstance() {
        if (null == instance) {
            //多线程判断为空
            synchronized (SharedPrefsManager.class) {
                if (null == instance) {
                    instance = new SharedPrefsManager();
                }

            }
        }

        return instance;
    }

    /**
     * 初始化单例中创建的实例
     */
    public static void init(Context context, String fileName, int mode) {
        instance = getInstance();
        instance.context = context;
        instance.preferences = context.getSharedPreferences(fileName, mode);
        instance.editor = instance.preferences.edit();
    }

}
