/*
 * Turns a path into an absolute path under external storage: resolvePath rewrites one
 * externalstorage document URI form into a file path and prefixes anything else with rootPath.
 */
package com.dranemex.permissionsdk.sdk23permission;

import android.os.Environment;

/**
 * 路径相关工具类
 */
public class PathUtil {
    /**
     * Computed once when the class loads and always ends with "/", so relative paths are appended
     * directly.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getPath() + "/";//sd卡根路径

    /**
     * 路径   /storage/emulated/0/xxx
     * 对于 content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A 开头的路径，替换为根路径并将 %2F 还原为 /
     *
     * @param sourceFilePath 需要处理的路径
     * @return 返回处理后的路径
     */
    public static String resolvePath(String sourceFilePath) {
        // A null sourceFilePath throws NullPointerException here.
        if (sourceFilePath.contains("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary")) {
            sourceFilePath = sourceFilePath.replace("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A",rootPath);
            // Only %2F is decoded; other percent escapes stay in the result.
            sourceFilePath = sourceFilePath.replace("%2F","/");
            return sourceFilePath;
        }
        // Any other input is taken as relative, e.g. "a/b.txt" becomes rootPath + "a/b.txt".
        return rootPath + sourceFilePath;
    }
}
