package com.wj.richmob.helper;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.wj.richmob.common.RichFileProviderListener;

import java.io.File;

/**
 * Gives the installer a content Uri for a downloaded APK (authority: package name + ".fileprovider").
 */
public class RichMobFileProvider extends FileProvider implements RichFileProviderListener {

    @Override
    public Uri getUriFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
