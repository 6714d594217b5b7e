package com.wj.richmob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    private static PathUtil instance;
    private File filePath;

    public static synchronized PathUtil getInstance() {
        if (instance == null) instance = new PathUtil();
        return instance;
    }

    /**
     * Makes dirName under path, or under the app's external files dir (its files dir when there is
     * none) when path is null.
     */
    public void initDirs(String path, String dirName, Context context) {
        File base = path != null ? new File(path) : context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        filePath = new File(base, dirName);
        filePath.mkdirs();
    }

    public File getFilePath() {
        return filePath;
    }
}
