/*
 * Plays one episode in a Tencent X5 WebView. On create it fetches the detail page named by the
 * "url" extra, takes the src of the first matching iframe under div.playerbox with Jsoup on an io
 * thread, and loads it on the main thread. Unless that address carries the fixed player prefix, it
 * is loaded with a Referer built from IHome.HOST plus the detail path and also handed to
 * VideoParser. When the parser reports a stream, two buttons can pass it to an external player or
 * cast it through HpplayLinkControl. The WebChromeClient moves the page's full-screen video into
 * its own container, and onDestroy tears down the WebView, ad and cast link.
 */
package com.dorrelix.video.free.module.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrelix.video.free.ErrorAction;
import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.RetrofitFactory;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.bean.Source;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.dorrelix.video.free.util.AdUtil;
import com.dorrelix.video.free.util.DialogUtil;
import com.dorrelix.video.free.util.Event;
import com.dorrelix.video.free.util.SPUtils;
import com.dorrelix.video.free.util.VideoParser;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.callback.TransportCallBack;
import com.hpplay.link.HpplayLinkControl;
import com.socks.library.KLog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhongqi.fvideo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.docs.smartad.SmartAdBanner;
import kr.docs.smartad.SmartAdInterstitial;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Response;

/**
 * Implements both listener interfaces so that VideoParser and HpplayLinkControl can report back to
 * this instance once getVideoUrl and initLb register it.
 */
public class PlayVideoActivity extends BaseActivity implements VideoParser.ParserListener, TransportCallBack {

    private static final String TAG = "PlayVideoActivity";

    @Override
    protected String getPageName() {
        return "视频播放";
    }

    /**
     * These views are only made visible by parserSuccess, and only when SPUtils.getShowThird is
     * true at that moment.
     */
    TextView thirdPlayTv, airPlayTv;

    @Override
    public void parserSuccess(String url) {
        thirdUrl = url;

        KLog.d("update:"+SPUtils.getShowThird());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SPUtils.getShowThird()) {
                    thirdPlayTv.setVisibility(View.VISIBLE);
                    airPlayTv.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void parserFailure() {

    }


    VideoParser videoParser;

    /**
     * customViewCallback, customView and fullVideoArea are set together in onShowCustomView and
     * consumed by hideCustomView.
     */
    CustomViewCallback customViewCallback;

    View customView;

    /**
     * Stays null until parserSuccess delivers a stream address; both buttons use it.
     */
    String thirdUrl;

    FrameLayout fullVideoArea;

    /**
     * Path from the "url" extra. It is requested through IHome.getVideoDetail and appended to
     * IHome.HOST for the Referer, so it is relative to that host.
     */
    String videoUrl;

    WebView mWebView;

    private TextView videoNameTv;

    /**
     * Built as episodes + "-" + name. For example, "12" and "Show" give "12-Show", and a missing
     * extra shows up as the text "null" in its place.
     */
    String videoName;

    /**
     * getVideoUrl runs before this in onCreate, but its result is delivered on the main thread
     * only after onCreate returns, so the mWebView assigned here is ready when the iframe address
     * arrives.
     */
    @SuppressLint("JavascriptInterface")
    private void init() {

        AdUtil.showBanner((SmartAdBanner) findViewById(R.id.adSmall), 2);

        thirdPlayTv = (TextView) findViewById(R.id.third_play_tv);
        thirdPlayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
                playVideo(thirdUrl);
            }
        });

        airPlayTv = (TextView) findViewById(R.id.airplay_tv);
        airPlayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
                // Same ad, then the stream goes to the cast window, subject to the throttle in
                // lbAirPlay.
                lbAirPlay(thirdUrl);
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


        initToolBar(toolbar, true, getIntent().getStringExtra("name"));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the question item is handled; the menu itself comes from
                // onCreateOptionsMenu.
                switch (item.getItemId()) {
                    case R.id.question:
                        DialogUtil.showQuestionDialog(PlayVideoActivity.this);
                        break;
                }
                return false;
            }
        });
        videoNameTv = (TextView) findViewById(R.id.video_title_tv);
        videoName = getIntent().getStringExtra("episodes") + "-" + getIntent().getStringExtra("name");
        videoNameTv.setText(videoName);

        mWebView = (WebView) findViewById(R.id.video_wv);
        mWebView.setScrollContainer(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setEnableSmoothTransition(true);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(false);
        // App cache is off and the cache mode is no-cache, so each load of the player page goes to
        // the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0: 允许混合内容
            webSetting.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets frames from hosts other than the top page keep cookies; this API exists only
            // from Lollipop on, hence the version check.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // setSavePassword is only called on Jelly Bean MR2 and older.
            webSetting.setSavePassword(false);
        }
        // 隐藏X5内核显示的“QQ浏览器”视图
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                Log.d("tag", "onHideCustomView");
                hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // The page's own title is ignored; the "name" extra is passed to super instead.
                super.onReceivedTitle(webView, getIntent().getStringExtra("name"));
            }

            @Override
            public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
                super.onReceivedTouchIconUrl(webView, s, b);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // The callback and view are kept so hideCustomView can remove the view and notify
                // the page. The view is placed in videoContainer1, and the screen is forced to
                // landscape and full screen.
                PlayVideoActivity.this.customViewCallback = customViewCallback;
                mWebView.setVisibility(View.VISIBLE);
                customView = view;
                fullVideoArea = (FrameLayout) findViewById(R.id.videoContainer1);
                fullVideoArea.addView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                setFullScreen();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.d("tag", "onPageFinished" + s);
                super.onPageFinished(webView, s);

                mWebView.evaluateJavascript("javascript:document.getElementsByTagName(\"title\")[0].innerText = " + JSONObject.quote(videoName),
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                KLog.d("javascript:" + s);
                                // On success the assignment's value comes back as the quoted
                                // title. A null or the text "null" means no value came back, so
                                // the same change is tried through $ on the document.
                                if (s == null || s.equals("null")) {

                                    mWebView.evaluateJavascript("javascript:$(document).attr('title'," + JSONObject.quote(videoName) + ");",
                                            new ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String s) {
                                                    KLog.d("javascript:" + s);

                                                }
                                            });
                                }
                            }
                        });
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load rather than proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                Log.d("tag", "onPageFinished" + webResourceRequest.getMethod() + "Url:"+webResourceRequest.getUrl());
                Log.d("tag", "getPath" + webResourceRequest.getUrl().toString());

                String url = webResourceRequest.getUrl().toString();
                url = url.replace("https", "http");
                if (url != null && (url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".gif"))) {
                    // Returning null leaves the image for the WebView to load itself. Other
                    // requests go to the default handling.
                    return null;
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Only logs; the decision whether to load is left to the default handling.
                Log.d("tag", "shouldOverrideUrlLoading" + s);
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
    }

    final void setVideoUrl(String url) {
    }

    /**
     * Undone by quitFullScreen, which hideCustomView calls.
     */
    final void setFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears just the full-screen bit and keeps the other window flags. It also drops
        // FLAG_LAYOUT_NO_LIMITS in case it is set.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * The page is notified first, then the custom view is removed from fullVideoArea. The removal
     * is skipped when no view was shown, so a call without onShowCustomView does not touch the
     * null container. Orientation returns to the user's choice.
     */
    final void hideCustomView() {
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        if (customView != null) {
            fullVideoArea.removeView(customView);
        }
        customView = null;
        fullVideoArea = null;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        quitFullScreen();
        mWebView.setVisibility(View.VISIBLE);
    }


    /**
     * Starts from the application context rather than an activity, and so needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(String url, String episodes, String name) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, PlayVideoActivity.class)
                .putExtra("url", url)
                .putExtra("episodes", episodes)
                .putExtra("name", name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void launch(ArrayList<Source> datas, int position, String name) {
        // The given name goes into the "episodes" extra and the source's name into "name". For
        // example, show "Show" with source "Ep 3" gives the title "Show-Ep 3". position must be a
        // valid index into datas.
        launch(datas.get(position).link, name, datas.get(position).name);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        getVideoUrl();
        init();
        initLb();
        showInterstitialAd();
    }

    private void getVideoUrl() {
        Intent intent = getIntent();
        // A missing "url" extra asks the activity to finish.
        if (intent.getStringExtra("url") == null) {
            finish();
        }
        videoUrl = intent.getStringExtra("url");

        // The listener is set before parserHtml is ever called below, so a parse result always
        // reaches this activity.
        videoParser = VideoParser.getInstance();
        videoParser.setParserListener(this);

        // The request and the HTML parsing both run on the io scheduler, and only the resulting
        // address is moved to the main thread, where the WebView is used. If no iframe matches,
        // attr yields an empty string, which takes the else branch.
        RetrofitFactory.getRetrofit().create(IHome.class)
                .getVideoDetail(videoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, String>() {
                    @Override
                    public String apply(Response<ResponseBody> responseBody) throws Exception {

                        Document document = Jsoup.parse(responseBody.body().string());
                        return document.select("div.playerbox > iframe").attr("src");

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) {

                        // With the prefix, only the text after it is loaded. No Referer is sent
                        // and the parser is not run, so the third-party buttons stay as they are.
                        if (url.contains("https://img.ixinfan.com/m3u8/m3u8.php?url=")) {
                            mWebView.loadUrl(url.replace("https://img.ixinfan.com/m3u8/m3u8.php?url=", ""));
                        } else {
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", IHome.HOST + videoUrl);
                            KLog.d("referer:" + IHome.HOST + videoUrl);
                            KLog.d("detail" + ":" + url);
                            mWebView.loadUrl(url, extraHeaders);
                            // The parser gets the same Referer headers as the WebView load.
                            videoParser.parserHtml(url, extraHeaders);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // Failures are only logged; nothing is loaded and the page stays empty.
                        ErrorAction.print(throwable);
                    }
                });
    }


    /**
     * Fetches url and pulls out a stream address by type: type 0 reads JSON from a fixed slice of
     * the body, and type 1 reads JSON found inside parentheses. Any other type, or no matching
     * entry, returns null. In RxJava 2 a null from map is turned into a NullPointerException, so
     * that case reaches the error consumer instead of setVideoUrl.
     */
    private void getVideoUrl(String url, final int type) {

        RetrofitFactory.getRetrofit().create(IHome.class)
                .getVideoDetail(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, String>() {
                    @Override
                    public String apply(Response<ResponseBody> responseBody) throws Exception {
                        String result = responseBody.body().string();
                        if (type == 0) {
                            // Drops the first 18 characters and the last one. For example, a
                            // 30-character body keeps characters 18 to 28.
                            result = result.substring(18, result.length() - 1);

                            JSONArray jsonArray = new JSONObject(result).getJSONObject("data").getJSONArray("stream");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Only a stream whose width is exactly 1920 is taken, and the
                                // first such one wins.
                                if (jsonObject.getInt("width") == 1920) {
                                    return jsonObject.getString("m3u8_url");
                                }
                            }
                        } else if (type == 1) {
                            // The match is greedy and "." does not cross line breaks, so each
                            // match runs from the first "(" to the last ")" on a line.
                            Pattern pattern = Pattern.compile("\\((.*)\\)");
                            Matcher m = pattern.matcher(result);
                            while (m.find()) {
                                String s = m.group();
                                // Drops the opening parenthesis and the last 11 characters of the
                                // match before parsing it as JSON.
                                s = s.substring(1, s.length() - 11);


                                // Checks the whole body, not just this match, for a "mu" key.
                                if (result.contains("\"mu\":")){
                                    return new JSONObject(s).getJSONObject("data").getString("mu");
                                } else {
                                    JSONArray jsonArray = new JSONObject(s).getJSONObject("data").getJSONArray("vidl");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Only the 896x504 entry is used. If none matches, the
                                        // loop moves on to the next parenthesised match.
                                        if (jsonObject.getString("screenSize").equals("896x504")) {
                                            return jsonObject.getString("m3u");
                                        }
                                    }
                                }
                            }
                        }

                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) {
                        setVideoUrl(url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        ErrorAction.print(throwable);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_question, menu);
        return true;
    }

    /**
     * Holds the ad from the latest showInterstitialAd call, since each call replaces it; onDestroy
     * destroys that one.
     */
    private SmartAdInterstitial adInterstitial;

    /**
     * Deletes a directory tree depth first and stops at the first file or subdirectory that fails
     * to delete. It returns true only if everything, including the directory itself, was removed,
     * and false for a path that is missing or not a directory.
     */
    public boolean deleteDirectory(String filePath) {
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = files[i].delete();
                if (!flag) {
                    break;
                }
            } else {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this package's folder under external storage, built as storage root +
        // "/Android/data/" + package name. The boolean result is ignored.
        deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + getPackageName());

        if (mWebView != null) {
            // The WebView is detached from its parent before destroy, and the field is cleared
            // afterwards.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.freeMemory();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
        if (adInterstitial != null) {
            adInterstitial.destroy();
        }
        // Disconnects any cast device opened through the link set up in initLb.
        if (mHpplayLinkControl != null) {
            mHpplayLinkControl.castDisconnectDevice();
        }
    }

    private static final String mKey = "YOUR_HPPLAY_APP_KEY";
    private HpplayLinkControl mHpplayLinkControl;

    /**
     * Must run before lbAirPlay or onActivityResult, which both use mHpplayLinkControl without a
     * null check; onCreate calls it once.
     */
    private void initLb() {
        mHpplayLinkControl = HpplayLinkControl.getInstance();
        mHpplayLinkControl.setDebug(true);
        mHpplayLinkControl.initHpplayLink(this, mKey);
        // Registers this activity so that cast data arrives in onTransportData.
        mHpplayLinkControl.setTransportCallBack(this);
    }

    final void showInterstitialAd() {
        // Each ad ID comes from SPUtils and falls back to its string resource when the stored
        // value is empty. The G ID is passed before the F ID.
        String fId = SPUtils.getFAdInterstitial();
        String gId = SPUtils.getGAdInterstitial();

        KLog.d("F id:" + (fId.equals("") ? getString(R.string.AD_F_INTERSTITIAL) : fId));
        KLog.d("G id:" + (gId.equals("") ? getString(R.string.AD_G_INTERSTITIAL) : gId));

        adInterstitial = SmartAdInterstitial.showAd(PlayVideoActivity.this, gId.equals("") ?
                        getString(R.string.AD_G_INTERSTITIAL) : gId,
                fId.equals("") ? getString(R.string.AD_F_INTERSTITIAL) : fId);
    }

    final void playVideo(String url) {

        Event.onEvent("thridpaly");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        startActivity(intent);
    }

    /**
     * 记录上次点击投屏时的时间戳
     */
    private long mPrevCastStopTimeStamp = 0;

    /**
     * 投屏播放回调
     */
    HpplayWindowPlayCallBack mHpplayWindowPlayCallBack = null;

    final void lbAirPlay(String airPlayUrl) {
        Event.onEvent("airPlay");
        // A tap within 3000 ms of the last accepted tap is refused with a toast and does not reset
        // the timer. For example, with an accepted tap at 10000 ms, a tap at 12500 is refused and
        // one at 13000 goes through.
        if (0 != mPrevCastStopTimeStamp
                && (System.currentTimeMillis() - mPrevCastStopTimeStamp) < 3000) {
            Toast.makeText(PlayVideoActivity.this, "投屏点击太频繁,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        mPrevCastStopTimeStamp = System.currentTimeMillis();

        // A non-null callback means a cast window was already requested. Its dismiss handler
        // clears the field, which allows the next request.
        if (null == mHpplayWindowPlayCallBack) {
            mHpplayWindowPlayCallBack = new HpplayWindowPlayCallBack() {
                @Override
                public void onHpplayWindowDismiss() {
                    Log.d(TAG, "video play finished!!");
                    mHpplayWindowPlayCallBack = null;
                }

                @Override
                public void onIsConnect(boolean isConnect) {
                    Log.d(TAG, "是否成功连接到电视 " + isConnect);
                }

                @Override
                public void onIsPlaySuccess(boolean isPlaySuccess) {
                    Log.d(TAG, "是否成功推送地址到电视 " + isPlaySuccess);
                }
            };
            Log.d(TAG, "showHpplayWindow");
            int tryCount = 30;
            // The retry count of 30 and the final argument 4 are passed to the library unchanged.
            mHpplayLinkControl.showHpplayWindow(PlayVideoActivity.this, airPlayUrl, tryCount,
                    mHpplayWindowPlayCallBack, 4);
        } else {
            Log.d(TAG, "push video activity already request to started,then just ignore it!!");
        }
    }

    //投屏数据回调
    @Override
    public void onTransportData(Object o) {
        // Assumes the transported object is a String, since it is cast before logging.
        Log.e(TAG, "------" + ((String) o));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("---------", "----onActivityResult-------");
        // Every result is forwarded, whatever its request code, so the cast library can handle its
        // own mirror request.
        mHpplayLinkControl.castStartMirrorResult(requestCode, resultCode, data);
    }
}
