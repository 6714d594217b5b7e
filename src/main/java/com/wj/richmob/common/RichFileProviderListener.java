/*
 * Maps a file to a Uri for a given provider authority.
 */
package com.wj.richmob.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface RichFileProviderListener {

    Uri getUriFile(Context context, String authority, File file);
}
