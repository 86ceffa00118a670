/*
 * Recursively copies a packaged asset file or folder to disk, keeping its relative path beneath
 * the destination.
 */
package com.library.utilities;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtils {
    /** Copies an asset file or folder, with all it holds, to destination/fileOrDir. */
    public static void copyFileOrDir(Context context, String fileOrDir, String destination) throws IOException {
        String[] children = context.getAssets().list(fileOrDir);
        // list returns an empty array for a plain file, so only a non-empty result is treated as a
        // folder and recursed into.
        if (children != null && children.length > 0) {
            for (String child : children) copyFileOrDir(context, fileOrDir + File.separator + child, destination);
            return;
        }
        // For example, www/css/site.css lands at destination/www/css/site.css, with its parent
        // folders created first.
        File target = new File(destination, fileOrDir);
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(fileOrDir); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams
            // even if a write throws.
            for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
        }
    }
}
