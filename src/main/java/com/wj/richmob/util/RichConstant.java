/*
 * Handles what happens after an ad click and sends the tracking requests tied to it, and also
 * holds SDK-wide settings in static fields. clickEvent fills coordinate, size, time and flag
 * macros in the landing URL, then branches on interactionType. Types 1 and 2 try a deeplink and
 * fall back to an APK download, the browser or the in-app page. Type 3 launches an installed app,
 * installs an already downloaded APK, or starts a download through downLoadUtils. Type 4 fetches a
 * JSON answer whose destination link is then downloaded. Every tracking list is sent as GET
 * requests through UrlHttpUtil whose callbacks ignore the result. initLoad can overwrite showLog
 * and urlApi from a config file, so it has to run before those fields are read for its values to
 * count.
 */
package com.wj.richmob.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.wj.richmob.common.RichFileProviderListener;
import com.wj.richmob.entity.DownloadEntity;
import com.wj.richmob.entity.RequestEntity;
import com.wj.richmob.entity.RichConfigEntity;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.RichAdActivity;
import com.wj.richmob.helper.listener.RichDownLoadListener;
import com.wj.richmob.http.CallBackUtil;
import com.wj.richmob.http.UrlHttpUtil;

import java.io.File;
import java.util.List;

/**
 * Has only static members, so its mutable fields act as process-wide settings shared by every
 * caller, and its methods are called without creating an instance.
 */
public class RichConstant {

    /**
     * 是否显示日志，默认不显示
     */
    public static boolean showLog = false;
    public static String  Ipv4;
    public static String  bootMark;
    public static String  upgradeMark;
    /**
     * Default ad request base address; initLoad replaces it only when the config file supplies a
     * non-empty base URL, otherwise this value stays.
     */
    public static String  urlApi = "http://ad.adserver.example/ad/v1";
    public static String  URL_ERROR = "http://log.adserver.example/sdk/app/log/add";

    /**
     * GPS
     */
    public static RequestEntity.GpsBean gpsBean;
    /**
     * 是否开启推荐
     */
    public static boolean enableRecommend = true;
    /**
     * Starts as an empty string rather than null, so string calls on it work before anything
     * assigns a real value.
     */
    public static String  MIITID          = "";
    public static String  ua              = "";

    /**
     * SharedPreferences name
     */
    public static final String PREPERENCE_KEY   = "ar.preferences";
    /**
     * 媒体设置为横屏广告
     */
    public static final int    HORIZONTAL       = 1;
    /**
     * 媒体设置为竖屏广告
     */
    public static final int    VERTICAL         = 2;
    /**
     * 解析错误
     */
    public static final int    PARSE_ERROR      = 1001;

    /**
     * 点击
     */
    public static void clickEvent(String packageName,
                                  final String deeplink,
                                  String newUrl,
                                  final Context context,
                                  int interactionType,
                                  final float clickXPoint,
                                  final float clickYPoint,
                                  final float mouseXPoint,
                                  final float mouseYPoint,
                                  float clickXPoint_r,
                                  float clickYPoint_r,
                                  float mouseXPoint_r,
                                  float mouseYPoint_r,
                                  float viewWith,
                                  float viewHeight,
                                  long clickTimeToMills,
                                  long moveTimeToMills,
                                  final List<String> downloadurl,
                                  final List<String> do_download,
                                  final List<String> installurl,
                                  final List<String> installed,
                                  List<String> deeplink_url,
                                  List<String> deeplink_fail,
                                  List<String> deeplink_report,
                                  List<String> deeplink_success,
                                  boolean webViewClickIsSld) {
        // The whole body sits in one catch-all: any exception, such as a null newUrl or context or
        // a failed startActivity, ends the click silently and the caller gets no sign of it.
        try {
            // The int casts truncate toward zero, so 12.9 px becomes "12" and -0.7 becomes "0".
            String x_down = String.valueOf((int) clickXPoint);
            String y_down = String.valueOf((int) clickYPoint);
            String x_up = String.valueOf((int) mouseXPoint);
            String y_up = String.valueOf((int) mouseYPoint);
            String x_a_down = String.valueOf((int) clickXPoint_r);
            String y_a_down = String.valueOf((int) clickYPoint_r);
            String x_a_up = String.valueOf((int) mouseXPoint_r);
            String y_a_up = String.valueOf((int) mouseYPoint_r);
            // The dp values come from the _r coordinates and the view size, not from the first
            // four coordinates; px2dip rounds, so at density 2.0 a value of 301 px gives "151".
            String dp_x_down = String.valueOf(px2dip(context, clickXPoint_r));
            String dp_y_down = String.valueOf(px2dip(context, clickYPoint_r));
            String dp_x_up = String.valueOf(px2dip(context, mouseXPoint_r));
            String dp_y_up = String.valueOf(px2dip(context, mouseYPoint_r));
            String width = String.valueOf((int) viewWith);
            String height = String.valueOf((int) viewHeight);
            String ts_start = String.valueOf(clickTimeToMills);
            String ts_end = String.valueOf(moveTimeToMills);
            String dp_width = String.valueOf(px2dip(context, viewWith));
            String dp_height = String.valueOf(px2dip(context, viewHeight));
            // The raw URL is kept only for the log below. replaceAll reads each macro as a regex,
            // but the names hold only letters and underscores, so they match literally. Longer
            // names such as __ABS_DOWN_X__ or __DP_WIDTH__ have a single underscore before the
            // shared part, so __DOWN_X__ or __WIDTH__ never matches inside them and the order of
            // the chain does not matter. __SLD__ becomes "0" when webViewClickIsSld is true and
            // "2" otherwise.
            String originalUrl = newUrl;
            //将链接中的__DOWN_X__ __DOWN_Y__ 等动态宏替换成实际值
            newUrl = newUrl.replaceAll("__DOWN_X__", x_down)
                    .replaceAll("__DOWN_Y__", y_down)
                    .replaceAll("__UP_X__", x_up)
                    .replaceAll("__UP_Y__", y_up)
                    .replaceAll("__ABS_DOWN_X__", x_a_down)
                    .replaceAll("__ABS_DOWN_Y__", y_a_down)
                    .replaceAll("__ABS_UP_X__", x_a_up)
                    .replaceAll("__ABS_UP_Y__", y_a_up)
                    .replaceAll("__TS_END__", ts_end)
                    .replaceAll("__TS_START__", ts_start)
                    .replaceAll("__WIDTH__", width)
                    .replaceAll("__HEIGHT__", height)
                    .replaceAll("__DP_DOWN_X__", dp_x_down)
                    .replaceAll("__DP_DOWN_Y__", dp_y_down)
                    .replaceAll("__DP_UP_X__", dp_x_up)
                    .replaceAll("__DP_UP_Y__", dp_y_up)
                    .replaceAll("__DP_WIDTH__", dp_width)
                    .replaceAll("__DP_HEIGHT__", dp_height)
                    .replaceAll("__SLD__", webViewClickIsSld ? "0" : "2");
            // These lines only log the interaction type, the URL before and after substitution,
            // and the deeplink.
            LogTag.d("clickEvent", "interactionType--" + interactionType);
            LogTag.d("clickEvent", "newUrl==" + interactionType + "..." + originalUrl);
            LogTag.d("clickEvent", "newUrl==" + interactionType + "..." + newUrl);
            LogTag.d("clickEvent", "newUrl==" + interactionType + "..." + deeplink);

            // A value outside 1 to 4 matches no case, so such a click only produces the logging
            // above.
            switch (interactionType) {
                case 1:
                case 2:
                    LogTag.d("clickEvent", "interactionTypeA--" + deeplink);
                    // With a deeplink, the system is first asked which activities can handle it.
                    // Without one, type 1 goes straight to the browser and type 2 to
                    // RichAdActivity, using the substituted URL.
                    if (!TextUtils.isEmpty(deeplink)) {
                        PackageManager packageManager = context.getPackageManager();
                        Uri uri = Uri.parse(deeplink);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(it, 0);
                        LogTag.d("clickEvent", "interactionType--resolveInfos--" + resolveInfos.size());

                        // At least one matching activity means the deeplink can be opened. The
                        // report, url and success lists are all sent before startActivity runs,
                        // each only when it is non-null and non-empty.
                        if (resolveInfos.size() > 0) {//可以打开应用
                            if (deeplink_report != null && (deeplink_report.size() > 0)) {
                                urlReport(deeplink_report);
                            }

                            if (deeplink_url != null && deeplink_url.size() > 0) {
                                urlReport(deeplink_url);
                            }
                            if (deeplink_success != null && deeplink_success.size() > 0) {
                                urlReport(deeplink_success);
                            }

                            LogTag.d("clickEvent", "deeplink唤醒地址存在，直接唤醒");
                            // Starting from a context that may not be an Activity needs NEW_TASK;
                            // CLEAR_TASK only acts together with NEW_TASK and clears the task the
                            // target opens in.
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);

                        } else {//不可以打开应用
                            // No activity can handle the deeplink: the fail list is sent, then the
                            // fallback depends on whether the substituted URL ends in ".apk".
                            if (deeplink_fail != null && (deeplink_fail.size() > 0)) {
                                urlReport(deeplink_fail);
                            }

                            // Compares the last four characters exactly and case-sensitively, so
                            // ".APK" or a query string after ".apk" takes the browser or web-view
                            // branch. A URL shorter than four characters makes substring throw,
                            // and the outer catch ends the click.
                            int newUrllenth = newUrl.length();
                            if (".apk".equals(newUrl.substring(newUrllenth - 4, newUrllenth))) {
                                try {
                                    LogTag.d("clickEvent", "interactionType--LdDownLoadUtil--" + newUrl);
                                    // The listener here is empty, so this path sends no download
                                    // or install tracking, unlike downLoadUtils and type 4.
                                    new RichDownLoadUtil(context, 1, newUrl, new RichDownLoadListener() {
                                        @Override
                                        public void startLoad() {

                                        }

                                        @Override
                                        public void failedLoad() {
                                        }

                                        @Override
                                        public void successLoad(String s) {

                                        }
                                    });
                                } catch (Exception e) {
                                }
                            } else {
                                LogTag.d("clickEvent", "deeplink唤醒地址不存在，newUrl唤起");
                                // Type 1 falls back to the system browser, type 2 to the in-app
                                // RichAdActivity page.
                                if (interactionType == 1) {
                                    downloadByBrowser(context, newUrl);
                                } else {
                                    skipWebview(context, newUrl);
                                }
                            }
                        }
                    } else {
                        // Same browser or web-view split as the deeplink fallback, used when no
                        // deeplink is given at all.
                        if (interactionType != 1) {
                            skipWebview(context, newUrl);
                        } else {
                            downloadByBrowser(context, newUrl);
                        }
                    }
                    break;
                case 3://下载
                    // Case 3 prefers the cheapest outcome: launch an installed app, else install a
                    // stored APK, else download.
                    LogTag.d("clickEvent", "下載--" + packageName);
                    if (!TextUtils.isEmpty(packageName)) {
                        if (RichUtils.isInstallApp(context, packageName)) {
                            // getLaunchIntentForPackage returns null for a package with no
                            // launcher activity; then nothing happens and no download starts
                            // either.
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            if (intent != null) {
                                LogTag.d("clickEvent", "已下載，喚起");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } else {//未安装
                            // Records whether a matching stored APK was found, so a download
                            // starts only after every file has been checked without a match.
                            boolean installstatus = false;
                            PathUtil instance = PathUtil.getInstance();
                            // Points PathUtil at its "downloaded" directory; the file names listed
                            // there are checked one by one for an APK with the same package name.
                            instance.initDirs(null, "downloaded", context);
                            String appNamepath = instance.getFilePath().getAbsolutePath();
                            LogTag.d("clickEvent", "未下載--" + appNamepath);
                            List<String> filesAllName = RichUtils.getFilesAllName(appNamepath);
                            if (filesAllName != null && filesAllName.size() > 0) {
                                int i = 0;
                                for (i = 0; i < filesAllName.size(); i++) {
                                    // An empty package name read from a file counts as no match,
                                    // so unreadable files are passed over.
                                    String GetApkInfoPackageName = RichUtils.GetApkInfoPackageName(context, filesAllName.get(i));
                                    if (!TextUtils.isEmpty(GetApkInfoPackageName) && GetApkInfoPackageName.equals(packageName)) {
                                        LogTag.d("clickEvent", "已下載，未安装，打开安装");
                                        installApk(context, filesAllName.get(i));
                                        installstatus = true;
                                        break;
                                    }
                                    // The download starts only after the last file has been
                                    // checked without a match; a match on any file, the last
                                    // included, breaks out first, so a stored APK is installed
                                    // rather than fetched again. With three files and no match the
                                    // test passes at i == 2.
                                    if ((i == filesAllName.size() - 1) && !installstatus) {//遍历结束，没有一个安装的
                                        LogTag.d("clickEvent", "下載1--");
                                        downLoadUtils(context, newUrl, downloadurl, do_download, packageName, installurl, installed);
                                    }
                                }
                            } else {
                                // A null or empty listing means nothing is stored, so the download
                                // starts at once.
                                LogTag.d("clickEvent", "下載2--");
                                downLoadUtils(context, newUrl, downloadurl, do_download, packageName, installurl, installed);
                            }
                        }
                    } else {
                        // Without a package name there is no way to look for an installed app or a
                        // stored APK, so the URL is always downloaded.
                        LogTag.d("clickEvent", "下載3--");
                        downLoadUtils(context, newUrl, downloadurl, do_download, packageName, installurl, installed);
                    }
                    break;
                case 4://转化
                    // Case 4 requests the substituted URL first; the file to download comes from
                    // the JSON response, not from this URL.
                    UrlHttpUtil.get(newUrl, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(int code, String errorMessage) {
                        }

                        @Override
                        public void onResponse(String response) {
                            DownloadEntity downloadBean = null;
                            // A parse failure is swallowed and leaves downloadBean null, which
                            // ends this path without any further request.
                            try {
                                downloadBean = JsonUtil.getDownloadBean(response);
                            } catch (Throwable t) {
                            }

                            if (downloadBean != null) {
                                // Only ret 0 continues; any other code drops the click with no
                                // download and no tracking.
                                if (downloadBean.getRet() == 0) {
                                    String dstlink_url = downloadBean.getData().getDstlink();

                                    // The (?i) flag makes the match case-insensitive, so
                                    // __clickid__ is replaced as well; the click id from the
                                    // response is put into the destination link.
                                    dstlink_url = dstlink_url.replaceAll("(?i)__CLICKID__", downloadBean.getData().getClickid());

                                    LogTag.d("clickEvent", "dstlink_url   " + dstlink_url);
                                    // A final copy lets the anonymous listener below read the
                                    // parsed response inside successLoad.
                                    final DownloadEntity finalDownloadBean = downloadBean;
                                    new RichDownLoadUtil(context, 1, dstlink_url, new RichDownLoadListener() {
                                        @Override
                                        public void startLoad() {
                                            // The downloadurl list is sent when the download
                                            // starts, one request per entry.
                                            if (downloadurl != null && downloadurl.size() > 0) {
                                                for (int i = 0; i < downloadurl.size(); i++) {
                                                    UrlHttpUtil.get(downloadurl.get(i), new CallBackUtil.CallBackString() {
                                                        @Override
                                                        public void onFailure(int code, String errorMessage) {
                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        @Override
                                        public void failedLoad() {
                                        }

                                        @Override
                                        public void successLoad(String filePath) {
                                            // Uses the macro __CLICK_ID__, with an underscore, a
                                            // different spelling from __CLICKID__ above; each
                                            // do_download URL gets the response's click id before
                                            // it is sent.
                                            if (do_download != null && do_download.size() > 0) {
                                                for (int i = 0; i < do_download.size(); i++) {
                                                    String cli_url = do_download.get(i).replaceAll("(?i)__CLICK_ID__", finalDownloadBean.getData().getClickid());
                                                    UrlHttpUtil.get(cli_url, new CallBackUtil.CallBackString() {
                                                        @Override
                                                        public void onFailure(int code, String errorMessage) {
                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                    break;
            }
        } catch (Throwable t) {
        }
    }


    /**
     * Downloads newUrl and ties tracking to its stages: downloadurl on start, do_download on
     * success, installurl two seconds after success, and installed thirty seconds after success
     * only if the package is installed by then. With an empty packageName the installed list is
     * never sent.
     */
    private static void downLoadUtils(final Context context, final String newUrl,
                                      final List<String> downloadurl,
                                      final List<String> do_download,
                                      final String packageName,
                                      final List<String> installurl,
                                      final List<String> installed) {
        try {
            new RichDownLoadUtil(context, 1, newUrl, new RichDownLoadListener() {
                @Override
                public void startLoad() {
                    LogTag.d("clickEvent", "downLoadUtils--开始下载");
                    // Showing a Toast needs a thread with a Looper, normally the main thread, so
                    // this listener is expected to be called there.
                    Toast.makeText(context, "下载中...", Toast.LENGTH_SHORT).show();
                    if (downloadurl != null && downloadurl.size() > 0) {
                        for (int i = 0; i < downloadurl.size(); i++) {
                            UrlHttpUtil.get(downloadurl.get(i), new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(int code, String errorMessage) {
                                }

                                @Override
                                public void onResponse(String response) {
                                }
                            });
                        }
                    }
                }

                @Override
                public void failedLoad() {
                    LogTag.d("clickEvent", "downLoadUtils--下载失败");
                }

                @Override
                public void successLoad(String filePath) {
                    LogTag.d("clickEvent", "downLoadUtils--下载完成");
                    // do_download URLs are sent as given here, without the click-id substitution
                    // used on the type 4 path.
                    if (do_download != null && do_download.size() > 0) {
                        for (int i = 0; i < do_download.size(); i++) {
                            UrlHttpUtil.get(do_download.get(i), new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(int code, String errorMessage) {
                                }

                                @Override
                                public void onResponse(String response) {
                                }
                            });
                        }
                    }
                    try {
                        // new Handler() binds to the current thread's Looper; on a thread without
                        // one the constructor throws and this catch skips the installurl requests.
                        // The 2000 ms delay is fixed and does not wait for an install to happen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogTag.d("clickEvent", "downLoadUtils--开始安装");
                                if (installurl != null && installurl.size() > 0) {
                                    for (int i = 0; i < installurl.size(); i++) {
                                        UrlHttpUtil.get(installurl.get(i), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(int code, String errorMessage) {
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                            }
                                        });
                                    }
                                }
                            }
                        }, 2000);
                    } catch (Throwable t) {
                    }

                    try {
                        // The package is checked once after 30000 ms; if the install has not
                        // finished by then, the installed list is never sent. A separate try keeps
                        // a failure here apart from the timer above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogTag.d("clickEvent", "downLoadUtils--下载完成Handler");
                                if (!TextUtils.isEmpty(packageName)) {
                                    boolean installApp = RichUtils.isInstallApp(context, packageName);
                                    if (installApp) {
                                        if (installed != null && installed.size() > 0) {
                                            for (int i = 0; i < installed.size(); i++) {
                                                UrlHttpUtil.get(installed.get(i), new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(int code, String errorMessage) {
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }, 30000);
                    } catch (Throwable t) {
                        LogTag.d("clickEvent", "downLoadUtils--e" + t.toString());
                    }
                }
            });
        } catch (Throwable t) {
        }
    }


    /**
     * Opens the URL through a browsable VIEW intent in a new task; if no app can handle it, the
     * exception is swallowed and nothing is shown.
     */
    private static void downloadByBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Throwable t) {
        }
    }


    /**
     * Has no catch of its own, so a failure from startActivity propagates to clickEvent's
     * catch-all.
     */
    private static void installApk(final Context context, String filepath) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 a file URI passed in an intent is rejected, so a content URI is built
        // through a provider class loaded by name, with authority "<package>.fileprovider"; the
        // read grant lets the installer open it.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                RichFileProviderListener richfileProvider = (RichFileProviderListener) Class.forName("com.wj.richmob.helper.RichMobFileProvider").newInstance();
                Uri uriFile = richfileProvider.getUriFile(context, context.getPackageName() + ".fileprovider", new File(filepath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriFile, "application/vnd.android.package-archive");
            } catch (Throwable t) {
            }
        } else {
            // Below API 24 a plain file URI is accepted by the package installer.
            intent.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * px转dp ：px ÷ 密度
     *
     * @param context 上下文
     * @param dpvalue 像素值
     * @return px转化成的dp值
     */
    public static int px2dip(Context context, float dpvalue) {
        // Adding 0.5 before the cast rounds positive results to the nearest dp: density 3.0 and
        // 100 px give 100 / 3 + 0.5 = 33.83, truncated to 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpvalue / scale + 0.5f);
    }


    /**
     * Opens RichAdActivity with the URL in the "LOAD_URL" extra, which that activity has to read
     * under the same key. NEW_TASK allows a start from a non-Activity context; any exception is
     * swallowed.
     */
    public static void skipWebview(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.putExtra("LOAD_URL", url);
            intent.setClass(context, RichAdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 监控-url
     */

    public static void urlReport(List<String> list) {
        // Each URL gets its own asynchronous GET with empty callbacks, so failures are neither
        // retried nor reported; a null or empty list sends nothing.
        try {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {

                    UrlHttpUtil.get(list.get(i), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(int code, String errorMessage) {

                        }

                        @Override
                        public void onResponse(String response) {

                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 监控
     */
    public static void fetchClickTrackingUrl(Context context,
                                             List<String> url,
                                             float clickXPoint,
                                             float clickYPoint,
                                             float mouseXPoint,
                                             float mouseYPoint,
                                             float clickXPoint_r,
                                             float clickYPoint_r,
                                             float mouseXPoint_r,
                                             float mouseYPoint_r,
                                             float viewWith,
                                             float viewHeight, long
                                                     clickTimeToMills,
                                             long moveTimeToMills,
                                             boolean webViewClickIsSld) {
        // Returns early on a null or empty list, so the size check after it always passes.
        try {
            if (url == null || url.isEmpty()) {
                return;
            }
            if (url != null && url.size() > 0) {
                // Same conversion as clickEvent: pixel values truncated to ints, dp values taken
                // from the _r coordinates and the view size.
                String x_down = String.valueOf((int) clickXPoint);
                String y_down = String.valueOf((int) clickYPoint);
                String x_up = String.valueOf((int) mouseXPoint);
                String y_up = String.valueOf((int) mouseYPoint);
                String x_a_down = String.valueOf((int) clickXPoint_r);
                String y_a_down = String.valueOf((int) clickYPoint_r);
                String x_a_up = String.valueOf((int) mouseXPoint_r);
                String y_a_up = String.valueOf((int) mouseYPoint_r);
                String dp_x_down = String.valueOf(px2dip(context, clickXPoint_r));
                String dp_y_down = String.valueOf(px2dip(context, clickYPoint_r));
                String dp_x_up = String.valueOf(px2dip(context, mouseXPoint_r));
                String dp_y_up = String.valueOf(px2dip(context, mouseYPoint_r));
                String width = String.valueOf((int) viewWith);
                String height = String.valueOf((int) viewHeight);
                String ts_start = String.valueOf(clickTimeToMills);
                String ts_end = String.valueOf(moveTimeToMills);
                String dp_width = String.valueOf(px2dip(context, viewWith));
                String dp_height = String.valueOf(px2dip(context, viewHeight));
                // Each URL is substituted and sent on its own; a null entry makes replaceAll
                // throw, and the catch then stops the rest of the list.
                for (int i = 0; i < url.size(); i++) {
                    String newUrl = "";
                    if (TextUtils.isEmpty(newUrl)) {
                        newUrl = url.get(i);
                    }
                    //将链接中的__DOWN_X__ __DOWN_Y__ 等动态宏替换成实际值
                    newUrl = newUrl.replaceAll("__DOWN_X__", x_down)
                            .replaceAll("__DOWN_Y__", y_down)
                            .replaceAll("__UP_X__", x_up)
                            .replaceAll("__UP_Y__", y_up)
                            .replaceAll("__ABS_DOWN_X__", x_a_down)
                            .replaceAll("__ABS_DOWN_Y__", y_a_down)
                            .replaceAll("__ABS_UP_X__", x_a_up)
                            .replaceAll("__ABS_UP_Y__", y_a_up)
                            .replaceAll("__TS_END__", ts_end)
                            .replaceAll("__TS_START__", ts_start)
                            .replaceAll("__WIDTH__", width)
                            .replaceAll("__HEIGHT__", height)
                            .replaceAll("__DP_DOWN_X__", dp_x_down)
                            .replaceAll("__DP_DOWN_Y__", dp_y_down)
                            .replaceAll("__DP_UP_X__", dp_x_up)
                            .replaceAll("__DP_UP_Y__", dp_y_up)
                            .replaceAll("__DP_WIDTH__", dp_width)
                            .replaceAll("__DP_HEIGHT__", dp_height)
                            .replaceAll("__SLD__", webViewClickIsSld ? "0" : "2");
                    // Logs each URL after substitution, just before its request is sent.
                    LogTag.d("clickEvent", "fetchClickTrackingUrl-newUrl==" + newUrl);
                    UrlHttpUtil.get(newUrl, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(int code, String errorMessage) {

                        }

                        @Override
                        public void onResponse(String response) {

                        }
                    });
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 获胜监控
     */
    public static void fetchWinNoticeTrackingUrl(Context context,
                                                 List<String> url,
                                                 float clickXPoint,
                                                 float clickYPoint,
                                                 float mouseXPoint,
                                                 float mouseYPoint,
                                                 float clickXPoint_r,
                                                 float clickYPoint_r,
                                                 float mouseXPoint_r,
                                                 float mouseYPoint_r,
                                                 float viewWith,
                                                 float viewHeight,
                                                 long clickTimeToMills,
                                                 long moveTimeToMills,
                                                 boolean webViewClickIsSld) {
        // Same steps as fetchClickTrackingUrl apart from the log tag; a change to the macro set
        // has to be made in clickEvent and both tracking methods to keep their URLs consistent.
        try {
            if (url == null || url.isEmpty()) {
                return;
            }

            // Values are computed once per call and shared by every URL in the list.
            if (url != null && url.size() > 0) {
                String x_down = String.valueOf((int) clickXPoint);
                String y_down = String.valueOf((int) clickYPoint);
                String x_up = String.valueOf((int) mouseXPoint);
                String y_up = String.valueOf((int) mouseYPoint);
                String x_a_down = String.valueOf((int) clickXPoint_r);
                String y_a_down = String.valueOf((int) clickYPoint_r);
                String x_a_up = String.valueOf((int) mouseXPoint_r);
                String y_a_up = String.valueOf((int) mouseYPoint_r);
                String dp_x_down = String.valueOf(px2dip(context, clickXPoint_r));
                String dp_y_down = String.valueOf(px2dip(context, clickYPoint_r));
                String dp_x_up = String.valueOf(px2dip(context, mouseXPoint_r));
                String dp_y_up = String.valueOf(px2dip(context, mouseYPoint_r));
                String width = String.valueOf((int) viewWith);
                String height = String.valueOf((int) viewHeight);
                String ts_start = String.valueOf(clickTimeToMills);
                String ts_end = String.valueOf(moveTimeToMills);
                String dp_width = String.valueOf(px2dip(context, viewWith));
                String dp_height = String.valueOf(px2dip(context, viewHeight));
                for (int i = 0; i < url.size(); i++) {
                    String newUrl = "";
                    if (TextUtils.isEmpty(newUrl)) {
                        newUrl = url.get(i);
                    }
                    //将链接中的__DOWN_X__ __DOWN_Y__ 等动态宏替换成实际值
                    newUrl = newUrl.replaceAll("__DOWN_X__", x_down)
                            .replaceAll("__DOWN_Y__", y_down)
                            .replaceAll("__UP_X__", x_up)
                            .replaceAll("__UP_Y__", y_up)
                            .replaceAll("__ABS_DOWN_X__", x_a_down)
                            .replaceAll("__ABS_DOWN_Y__", y_a_down)
                            .replaceAll("__ABS_UP_X__", x_a_up)
                            .replaceAll("__ABS_UP_Y__", y_a_up)
                            .replaceAll("__TS_END__", ts_end)
                            .replaceAll("__TS_START__", ts_start)
                            .replaceAll("__WIDTH__", width)
                            .replaceAll("__HEIGHT__", height)
                            .replaceAll("__DP_DOWN_X__", dp_x_down)
                            .replaceAll("__DP_DOWN_Y__", dp_y_down)
                            .replaceAll("__DP_UP_X__", dp_x_up)
                            .replaceAll("__DP_UP_Y__", dp_y_up)
                            .replaceAll("__DP_WIDTH__", dp_width)
                            .replaceAll("__DP_HEIGHT__", dp_height)
                            .replaceAll("__SLD__", webViewClickIsSld ? "0" : "2");
                    // Logs each win-notice URL after substitution, just before its request is
                    // sent.
                    LogTag.d("clickEvent", "WinNotice-newUrl==" + newUrl);
                    UrlHttpUtil.get(newUrl, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(int code, String errorMessage) {

                        }

                        @Override
                        public void onResponse(String response) {

                        }
                    });
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Reads the config file only if it exists, and an empty file leaves every default. showLog is
     * always set from the config, while urlApi changes only for a non-empty base URL. Any
     * exception, such as a null parse result, is swallowed and keeps the current values.
     */
    public static void initLoad() {
        try {
            String file = RichAppEnvironment.getConfigFilePath();
            boolean configExists = RichAppEnvironment.checkPathExists(file);
            if (configExists) {
                String config = RichAppEnvironment.ReadTxtFromSDCard();
                if (!TextUtils.isEmpty(config)) {
                    RichConfigEntity configBean = JsonUtil.getConfigBean(config);
                    RichConstant.showLog = configBean.isLogType();
                    if (!TextUtils.isEmpty(configBean.getBaseUrl())){
                        RichConstant.urlApi = configBean.getBaseUrl();
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

}
