/*
 * Each constructor call starts one download: it picks the target file from the URL's last path
 * segment, signals startLoad, then streams the body to disk on a new thread. On success it reports
 * the file path and then launches the system installer; any exception during the download reports
 * failedLoad instead.
 */
package com.wj.richmob.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.RichMobFileProvider;
import com.wj.richmob.helper.listener.RichDownLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK into the "downloaded" directory on a worker thread, then opens the installer.
 * The listener is called on the main thread. Every caller passes downType 1.
 */
public class RichDownLoadUtil {

    public RichDownLoadUtil(final Context context, int downType, final String url, final RichDownLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        PathUtil pathUtil = PathUtil.getInstance();
        pathUtil.initDirs(null, "downloaded", context);
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(pathUtil.getFilePath(), name == null ? "download.apk" : name);
        // Called synchronously on the calling thread before the worker starts, so it always
        // precedes successLoad or failedLoad.
        listener.startLoad();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // There is no status check: getInputStream throws for a 4xx or 5xx answer,
                    // which ends in failedLoad.
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(file);
                    ByteStreams.copy(in, out);
                    out.close();
                    in.close();
                    conn.disconnect();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.successLoad(file.getAbsolutePath());
                            // successLoad runs before the installer is launched; an install
                            // failure is only logged and does not undo the success report.
                            install(context, file);
                        }
                    });
                } catch (Throwable t) {
                    LogTag.d("RichDownLoadUtil", "download failed " + t);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.failedLoad();
                        }
                    });
                }
            }
        }).start();
    }

    private static void install(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work from a non-activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24 a file Uri handed to another app throws FileUriExposedException, so a
            // FileProvider content Uri is used there; older versions take the plain file Uri.
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? new RichMobFileProvider().getUriFile(context, context.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file);
            // Lets the installer read the content Uri without holding storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Throwable t) {
            LogTag.d("RichDownLoadUtil", "install failed " + t);
        }
    }
}
