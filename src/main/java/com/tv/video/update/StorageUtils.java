package com.tv.video.update;

import android.content.Context;

import java.io.File;

/**
 * Where downloads are kept; the manifest's FileProvider paths share this directory (cache-path).
 */
public class StorageUtils {

    /**
     * The app's internal cache directory.
     */
    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }
}
