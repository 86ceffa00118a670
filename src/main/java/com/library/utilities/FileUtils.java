/*
 * Static helpers for file paths: an existence check, recursive emptying and deletion of a
 * directory, and a recursive log of a tree. deleteFolder depends on clearFolder emptying the
 * directory first, because File.delete removes only empty directories.
 */
package com.library.utilities;

import android.util.Log;

import java.io.File;

public class FileUtils {
    public static boolean exists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static boolean deleteFolder(String path) {
        // Succeeds when clearing worked and the directory was deleted or is already gone. For a
        // path that never existed: listFiles is null so clearFolder gives true, delete gives
        // false, exists gives false, so the result is true.
        return clearFolder(path) && (new File(path).delete() || !exists(path));
    }

    /**
     * A plain file is deleted and reported true. A directory is emptied depth first but kept
     * itself. Individual delete results are not checked, so true means no exception was thrown,
     * not that everything was removed.
     */
    public static boolean clearFolder(String path) {
        File dir = null;
        try {
            dir = new File(path);
            if (dir.isFile()) {
                dir.delete();
                return true;
            }
            File[] myFiles = dir.listFiles();

            if (myFiles != null && myFiles.length > 0) {
                for (File f : myFiles) {
                    // Subdirectories are emptied before their own delete, which fails on a
                    // directory that still has entries.
                    if (!f.isFile()) {
                        clearFolder(f.getPath());
                    }
                    f.delete();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Logs every path depth first, directories before their children; an exception anywhere ends
     * the walk with one log line.
     */
    public static void scanFolder(File folder) {
        try {
            if (folder != null) {
                if (folder.isDirectory()) {

                    Log.d("FILE_UTILS", folder.getPath());
                    File[] files = folder.listFiles();
                    if (files != null) {
                        for (File child: files)
                            scanFolder(child);
                    }
                } else {
                    Log.d("FILE_UTILS", folder.getPath());
                }
            } else {
                Log.d("FILE_UTILS", "file is null");
            }
        } catch (Exception e) {
            if (folder != null) {
                Log.d("FILE_UTILS", "something went wrong with: " + folder.toString());
            }
        }
    }
}
