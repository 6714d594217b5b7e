/*
 * Shows the end screen of a reward ad as a ViewGroup holding one inflated layout. When endImgUrl
 * starts with "http", it builds a native page with a description, an icon and a picture fetched
 * over HTTP. Otherwise it treats endImgUrl as HTML markup and renders it in a configured WebView.
 * Touch listeners write raw and view-relative coordinates and times into the shared dX…reUpY,
 * downTime and upTime fields. checkUpclickView and clickLoadPage pass these fields to RichConstant
 * for click tracking and the click action. Close controls notify both the ad listener and
 * rewardLoadListener. onMeasure and onLayout size and place the inflated child.
 */
package com.wj.richmob.reward;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wj.richmob.R;
import com.wj.richmob.common.IRewardVideoAdListener;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.listener.ImageRewardLoadListener;
import com.wj.richmob.http.CallBackUtil;
import com.wj.richmob.http.UrlHttpUtil;
import com.wj.richmob.util.RichConstant;

import java.util.List;

public class RichRewardLadingViewGroup extends ViewGroup {
    private Context context;
    private IRewardVideoAdListener listener;
    private String TAG = "rewardLadingActivity";
    private int childWidth;
    private int childHeight;
    private int children;
    private View layoutMainGroup;
    private LinearLayout layoutMain;
    private RelativeLayout layoutLanding;
    private TextView tvLadingTitle, textLandingEsc;
    private ImageView imageIcon, imageClear, imageSrc;
    private RelativeLayout layoutWebview;
    private WebView webView;
    private ImageView imageWebClear;
    private RelativeLayout layoutWebviewBg;
    private ImageView imageWebClearBg;

    private String packageName;//广告来源
    private String endImgUrl; //视频结束图片地址
    private String endIconUrl; //品牌图标
    private String endDesc;  //品牌描述
    private String endButtonUrl;

    private String deepLink;
    private int interactionType; //交互类型
    private String clickPage; //clickUrl
    /**
     * Tracking and download URL lists are kept only to forward them to RichConstant; the class
     * does not read their contents. win_notice_url is stored but not passed on by the code here.
     */
    private List<String> downloadUrl, downloadedUrl,

    win_notice_url, clickUrls;

    /**
     * -999 marks a coordinate that no touch has set yet. The fields are forwarded as they stand,
     * so an unset one reaches the tracking call as -999.
     */
    public float dX = -999, dY = -999;
    public float uX = -999, uY = -999;
    public float reDownX = -999, reDowny = -999;
    public float reUpX = -999, reUpY = -999;
    /**
     * Set only by the layoutMain listener in image mode; in HTML mode both stay 0 when forwarded.
     */
    private long downTime = 0, upTime = 0;
    /**
     * Never changed in this class; always forwarded as true.
     */
    private boolean click = true;

    /**
     * isCloseAd, once true, stops the WebView touch listener from firing clicks. isWebClearBgAd,
     * once true, stops layoutWebviewBg from handling further clicks. Both are set by touch
     * handlers in initWebView and never reset.
     */
    private boolean isCloseAd, isWebClearBgAd; //关闭广告
    private List<String> installedTrackingUrls, installTrackingUrls; //下载跟踪链接
    private List<String> deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls;

    private ImageRewardLoadListener rewardLoadListener;


    public RichRewardLadingViewGroup(Context context, String packageName, String endImgUrl, String endIconUrl, String endDesc, String endButtonUrl, String deepLink, int interactionType,
                                     String clickPage, List<String> downloadUrl, List<String> downloadedUrl, List<String> win_notice_url, List<String> clickUrls,
                                     List<String> installTrackingUrls, List<String> installedTrackingUrls, List<String> deeplinkTrackingUrls,
                                     List<String> deepNoInstalledUrls, List<String> deepInstalledUrls, List<String> openDpTrackingUrls, IRewardVideoAdListener listener, ImageRewardLoadListener rewardLoadListener) {

        super(context);
        this.context = context;
        this.packageName = packageName;
        this.endImgUrl = endImgUrl;
        this.endIconUrl = endIconUrl;
        this.endDesc = endDesc;
        this.endButtonUrl = endButtonUrl;
        this.deepLink = deepLink;
        this.interactionType = interactionType;

        this.clickPage = clickPage;
        this.downloadUrl = downloadUrl;
        this.downloadedUrl = downloadedUrl;
        this.win_notice_url = win_notice_url;
        this.clickUrls = clickUrls;
        this.listener = listener;
        this.installedTrackingUrls = installedTrackingUrls;
        this.installTrackingUrls = installTrackingUrls;

        this.rewardLoadListener = rewardLoadListener;

        this.deeplinkTrackingUrls = deeplinkTrackingUrls;
        this.deepNoInstalledUrls = deepNoInstalledUrls;
        this.deepInstalledUrls = deepInstalledUrls;
        this.openDpTrackingUrls = openDpTrackingUrls;

        initView();
    }

    /**
     * 上报地址
     */
    private void checkUpclickView() {
        // Click tracking URLs are reported only when the list is non-null and non-empty; the click
        // action below runs independently of them.
        if (clickUrls != null && !clickUrls.isEmpty()) {
            RichConstant.fetchClickTrackingUrl(context, clickUrls, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY, childWidth, childHeight, downTime, upTime, click);
        }

        // The click action runs only when a click page exists. A null or empty deepLink is sent as
        // "" so RichConstant always gets a non-null deep link string, e.g. deepLink null,
        // clickPage set → clickEvent("", clickPage, …).
        if (!TextUtils.isEmpty(clickPage)) {
            if (TextUtils.isEmpty(deepLink)) {
                clickLoadPage("", clickPage);
            } else {
                clickLoadPage(deepLink, clickPage);
            }
        }
    }

    /**
     * Forwards every stored field to RichConstant.clickEvent; any exception thrown there is
     * dropped, so a failed click action is silent.
     */
    private void clickLoadPage(String deepToHttp, String clickToHttp) {
        try {

            LogTag.d(TAG, "downX==" + dX + "---" + dY + "---" + uX + "---" + uY + "----" + childWidth + "----" + childHeight);
            RichConstant.clickEvent(packageName, deepToHttp, clickToHttp, context, interactionType, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY,
                    childWidth, childHeight, downTime, upTime, downloadUrl, downloadedUrl, installTrackingUrls, installedTrackingUrls,
                    deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls, click);

        } catch (Exception e) {

        }

    }

    /**
     * 初始化
     */
    private void initView() {
        // Inflated without attaching, then added below as child 0. onMeasure reads this child's
        // size to size the whole group.
        layoutMainGroup = LayoutInflater.from(context).inflate(R.layout.rich_mob_reward_lading_layout, this, false);
        layoutMain = layoutMainGroup.findViewById(R.id.ar_layout_main);
        layoutLanding = layoutMainGroup.findViewById(R.id.ar_layout_landing);
        tvLadingTitle = layoutMainGroup.findViewById(R.id.ar_tv_title);
        textLandingEsc = layoutMainGroup.findViewById(R.id.ar_text_esc);
        imageIcon = layoutMainGroup.findViewById(R.id.ar_image_icon);
        imageClear = layoutMainGroup.findViewById(R.id.ar_image_clear);
        imageSrc = layoutMainGroup.findViewById(R.id.ar_image_src);
        layoutWebview = layoutMainGroup.findViewById(R.id.ar_layout_webview);
        webView = layoutMainGroup.findViewById(R.id.ar_webview);
        imageWebClear = layoutMainGroup.findViewById(R.id.ar_image_web_clear);
        layoutWebviewBg = layoutMainGroup.findViewById(R.id.ar_webview_bg);
        imageWebClearBg = layoutMainGroup.findViewById(R.id.ar_image_web_clear_bg);

        addView(layoutMainGroup);
        invalidate();

        try {
            // A null endImgUrl becomes "" so startsWith cannot throw. An empty value therefore
            // goes to the HTML branch and renders an empty body.
            if (TextUtils.isEmpty(endImgUrl)) {
                endImgUrl = "";
            }
            if (endImgUrl.startsWith("http")) {
                webView.setVisibility(GONE);
                layoutWebview.setVisibility(GONE);
                imageWebClear.setVisibility(GONE);
                layoutLanding.setVisibility(VISIBLE);
                updateImageCount();
            } else {
                //当前为html
                initWebView();
                webView.setVisibility(VISIBLE);
                layoutWebview.setVisibility(VISIBLE);
                imageWebClear.setVisibility(VISIBLE);
                layoutLanding.setVisibility(GONE);

                // With a click page, the overlay layoutWebviewBg is shown and the plain close
                // button is hidden. Without one, only imageWebClear offers closing.
                if (!TextUtils.isEmpty(clickPage)) {
                    layoutWebviewBg.setVisibility(VISIBLE);
                    imageWebClear.setVisibility(GONE);
                } else {
                    layoutWebviewBg.setVisibility(GONE);
                    imageWebClear.setVisibility(VISIBLE);
                }
                updateHtmlCount();
            }

        } catch (Throwable e) {
            if (listener != null) {
                listener.onNoAd("加载异常");
            }
        }

    }

    private void initWebView() {
        try {
            // JavaScript and popups are on, while file access, DOM storage and caching are off, so
            // each load fetches content fresh.
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(true);

            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);

            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setBlockNetworkImage(false);

            //设置字符编码
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            webView.setWebChromeClient(new WebChromeClient() {
            });
            //设置不用缓存加载
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.getSettings().setDomStorageEnabled(false);

            // Mixed-content mode exists only from API 21, so older devices keep the platform
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }


            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int densityDpi = dm.densityDpi;
            // Maps screen density to a default zoom: 120 dpi uses CLOSE; 213, 240 and 320 use FAR;
            // 160 and any other density use MEDIUM.
            if (densityDpi == 240) { // 240dpi
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 160) { // 160dpi
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 120) { // 120dpi
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 320) { // 320dpi
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 213) { // 213dpi
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }


            // On touch down, sets both flags before notifying. This disables later click handling
            // in the overlay and the WebView, so a close tap is not counted as a click. Returning
            // false leaves the event unconsumed.
            imageWebClearBg.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isCloseAd = true;
                        isWebClearBgAd = true;
                        LogTag.d(TAG, "CLICK5------");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                        if (rewardLoadListener != null) {
                            rewardLoadListener.onAdCloseDismess();
                        }
                    }
                    return false;
                }
            });

            // Close without setting any flag. In this mode, the overlay's listener does not act on
            // the close.
            imageWebClear.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        LogTag.d(TAG, "CLICK7------");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                        if (rewardLoadListener != null) {
                            rewardLoadListener.onAdCloseDismess();
                        }
                    }
                    return false;
                }
            });

            // On down, unless the overlay close was pressed, it records the down position and
            // reports a click. It dismisses and runs tracking plus the click action. Setting
            // isCloseAd first also blocks the WebView's own click path for later touches. Up only
            // stores the release position.
            layoutWebviewBg.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isCloseAd = true;
                        if (!isWebClearBgAd) {
                            dX = event.getRawX();
                            dY = event.getRawY();
                            reDownX = event.getX();
                            reDowny = event.getY();

                            if (listener != null) {
                                listener.onClick();
                            }

                            LogTag.d(TAG, "CLICK8------");
                            if (rewardLoadListener != null) {
                                rewardLoadListener.onAdCloseDismess();
                            }
                            checkUpclickView();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        try {
                            uX = event.getRawX();
                            uY = event.getRawY();
                            reUpX = event.getX();
                            reUpY = event.getY();
                        } catch (Exception e) {

                        }
                    }
                    return false;
                }

            });


            // Each down while isCloseAd is false reports a click and runs the click action. Unlike
            // the other paths, it stores no coordinates and does not send the clickUrls tracking
            // list.
            webView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!isCloseAd) {
                            if (listener != null) {
                                listener.onClick();
                            }
                            LogTag.d(TAG, "CLICK9------");
                            if (!TextUtils.isEmpty(clickPage)) {

                                if (TextUtils.isEmpty(deepLink)) {
                                    clickLoadPage("", clickPage);
                                } else {
                                    clickLoadPage(deepLink, clickPage);
                                }
                            }
                        }

                    }
                    return false;
                }
            });


            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String urll) {
                    super.onPageFinished(view, urll);

                }



                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    try {
                        // Any URL not starting with "http" (which also covers "https") is handed
                        // to the system as a browsable VIEW intent and kept out of the WebView. An
                        // example is a custom app scheme. Returning true marks it handled.
                        if (!(String.valueOf(request.getUrl()).startsWith("http")) && !(String.valueOf(request.getUrl()).startsWith("https"))) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setData(Uri.parse(String.valueOf(request.getUrl())));
                            context.startActivity(intent);
                            return true;
                        } else {
                            // On API 21+ the request's URL string is loaded; this override is only
                            // called on those versions.
                            view.loadUrl(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? request.getUrl().toString() : request.toString());
                        }
                    } catch (Exception e) {

                    }

                    return false;

                }
            });

            // Downloads are not fetched in the WebView; a non-empty URL is handed to the system as
            // a browsable VIEW intent.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);

                    }
                }
            });


        } catch (Exception e) {

        }
    }



    /**
     * 加载html的内容
     */
    private void loadContentFill() {

        // endImgUrl is inserted unescaped as the page body. The style caps images at the view
        // width and sets a 15px font; the base URL is null.
        String fill = "<html><head><style>* {font-size:15px}{color:#212121;}img{max-width: 100%; width:auto; height: auto;}</style></head><body>" + endImgUrl + "</body></html>";
        webView.loadDataWithBaseURL(null, fill, "text/html", "utf-8", null);


    }


    /**
     * 加载落地页图片样式
     */
    private void upLoadIcon() {
        // The description is set at once. The icon and the main picture are fetched
        // asynchronously, and each request runs only for a non-empty URL. On failure the ImageView
        // is simply left empty.
        textLandingEsc.setText(endDesc);
        if (!TextUtils.isEmpty(endIconUrl)) {
            // Only endIconUrl and endImgUrl are fetched; endButtonUrl is stored but never loaded
            // here.
            UrlHttpUtil.getBitmap(endIconUrl, new CallBackUtil.CallBackBitmap() {
                @Override
                public void onFailure(int code, String errorMessage) {

                }

                @Override
                public void onResponse(Bitmap response) {
                    if (response != null) {
                        //给控件赋值
                        imageIcon.setImageBitmap(response);
                    }
                }
            });

        }


        if (!TextUtils.isEmpty(endImgUrl)) {
            UrlHttpUtil.getBitmap(endImgUrl, new CallBackUtil.CallBackBitmap() {
                @Override
                public void onFailure(int code, String errorMessage) {

                }

                @Override
                public void onResponse(Bitmap response) {
                    if (response != null) {
                        //给控件赋值
                        imageSrc.setImageBitmap(response);
                    }

                }
            });

        }

    }

    /**
     * HTML mode only renders the markup; its click and close handling is set up in initWebView.
     */
    private void updateHtmlCount() {

        loadContentFill();


    }

    /**
     * Image mode: loads the content, then wires the whole landing area as the click target and
     * imageClear as the close button.
     */
    private void updateImageCount() {

        upLoadIcon();
        layoutMain.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Down stores the press position and time. Up stores the release position and
                // time, then reports the click. Tracking therefore gets the full press/release
                // pair, e.g. down at (100,200) at t=1000 and up at (102,203) at t=1120.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dX = event.getRawX();
                    dY = event.getRawY();
                    reDownX = event.getX();
                    reDowny = event.getY();

                    downTime = System.currentTimeMillis();

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    try {
                        uX = event.getRawX();
                        uY = event.getRawY();
                        reUpX = event.getX();
                        reUpY = event.getY();
                        upTime = System.currentTimeMillis();
                    } catch (Exception e) {

                    }

                    if (listener != null) {
                        listener.onClick();
                    }
                    LogTag.d(TAG, "CLICK1------");
                    checkUpclickView();
                }
                // The click is reported on up, so the down is kept to receive the rest of the touch.
                return true;

            }
        });


        // Only notifies close; dismissing the view is left to the listeners.
        imageClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogTag.d(TAG, "CLICK3------");
                if (listener != null) {
                    listener.onAdClose();
                }
                if (rewardLoadListener != null) {
                    rewardLoadListener.onAdCloseDismess();
                }
            }
        });

    }


    /**
     * Lays the measured children left to right, each childWidth wide from x=0, so two children of
     * width 300 sit at 0 and 300. It uses the count and size saved by the last onMeasure and runs
     * only when the bounds changed.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            int childLeft = 0;

            final int childCount = children;
            for (int i = 0; i < childCount; i++) {
                final View childView = getChildAt(i);
                childView.layout(childLeft, 0, childLeft + childWidth,
                        childHeight);
                childLeft += childWidth;
            }
        }
    }

    /**
     * Size is taken from the first child: width is childWidth × child count and height is
     * childHeight. With the single inflated layout this is exactly that child's size; with no
     * children it is 0×0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        children = getChildCount();

        if (children == 0) {
            setMeasuredDimension(0, 0);
        } else {
            // Children must be measured before their measured sizes can be read below.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            final View childView = getChildAt(0);
            childHeight = childView.getMeasuredHeight();
            childWidth = childView.getMeasuredWidth();
            setMeasuredDimension(childWidth * children, childHeight);
        }

    }

}
