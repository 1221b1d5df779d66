/*
 * Deletes depth-first, children before their folder, because File.delete only removes an empty
 * folder. The result reports only the top-level delete, and failures on children are ignored.
 */
package com.dranemex.module.clean.common.utils;

import java.io.File;

public class CleanFileUtils {

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
