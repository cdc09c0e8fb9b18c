/*
 * Finds a playable stream address for a page by loading it in a hidden WebView and inspecting
 * every resource URL the page requests. Each intercepted URL goes to analysisHtml, which matches
 * it against known player and API hosts. It then either scrapes the fetched page with Jsoup, hands
 * the URL to getVideoUrl for an asynchronous Retrofit request whose JSON is parsed, or reports a
 * direct .m3u8 or .mp4 link as is. Every result and failure passes through setVideoUrl or
 * parserFailure to the single ParserListener of the shared instance, so the listener must be set
 * before parserHtml or early results are dropped.
 */
package com.dorrelix.video.free.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrelix.video.free.ErrorAction;
import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.RetrofitFactory;
import com.dorrelix.video.free.api.IHome;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/*
 * VideoParser -> 视频解析器
*/
@SuppressWarnings("ALL")
public class VideoParser {

    /**
     * Created lazily by getInstance without locking; the constructor builds a WebView, so the
     * first call belongs on the main thread.
     */
    private static VideoParser instance;
    /**
     * Sole receiver of results, replaced by setParserListener and shared by every user of the
     * singleton.
     */
    private ParserListener mParserListener;
    private WebView mWebView;
    /**
     * Appended to IHome.HOST as the referrer for the player.gxcyjb.com fetches; it is a separate
     * field from the setVideoUrl parameter of the same name.
     */
    private String videoUrl;
    /**
     * Stored when a lepath API URL is intercepted and reused as the referrer for the later flvsp
     * parse fetch, so that fetch depends on the lepath request being seen first.
     */
    private String referrer;
    private final String TAG = "VideoParser";

    private VideoParser() {
        initWebKit();
    }

    /**
     * 获取实例
     */
    public static VideoParser getInstance() {
        if (instance == null) {
            instance = new VideoParser();
        }
        return instance;
    }

    /**
     * Requests url on an IO thread, pulls a stream address out of the body in map according to
     * type (0 for the JSONP stream list, 1 for parenthesised JSON with mu or vidl), then reports
     * it on the main thread. It returns at once; the outcome arrives later through setVideoUrl or
     * parserFailure.
     */
    private void getVideoUrl(String url, final int type) {
        RetrofitFactory
                .getRetrofit()
                .create(IHome.class)
                .getVideoDetail(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<retrofit2.Response<ResponseBody>, String>() {
                    @Override
                    public String apply(retrofit2.Response<ResponseBody> responseBodyResponse) throws JSONException, IOException {
                        // A missing body throws here, which reaches the error consumer and
                        // parserFailure.
                        String source = responseBodyResponse.body().string();
                        Log.d(TAG, "在线15:" + source);
                        if (type == 0) {
                            // strip the fixed-length JSONP callback prefix and the trailing ")"
                            String json = source.substring(18, source.length() - 1);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray streams = jsonObject.getJSONObject("data").getJSONArray("stream");
                            for (int i = 0; i < streams.length(); i++) {
                                JSONObject item = streams.getJSONObject(i);
                                // Only the first stream exactly 1920 wide is taken; if none
                                // matches, the loop ends and null is returned.
                                if (item.getInt("width") == 1920)
                                    return item.getString("m3u8_url");
                            }
                        } else if (type == 1) {
                            // Without DOTALL each match stays on one line and, since .* is greedy,
                            // runs from the first "(" to the last ")" on that line.
                            Pattern pattern = Pattern.compile("\\((.*)\\)");
                            Matcher matcher = pattern.matcher(source);
                            while (matcher.find()) {
                                String result = matcher.group();
                                // Keeps the text after the opening parenthesis and cuts the last
                                // 11 characters of the match; a match shorter than 12 characters
                                // throws and ends in parserFailure.
                                String json = result.substring(1, result.length() - 11);
                                // The test looks at the whole source, not this match: any "mu" key
                                // selects data.mu, otherwise vidl is searched for the 896x504
                                // entry and, if none fits, the next match is tried.
                                if (source.contains("\"mu\":")) {
                                    JSONObject jsonObject = new JSONObject(json);
                                    return jsonObject.getJSONObject("data").getString("mu");
                                } else {
                                    JSONObject jsonObject = new JSONObject(json);
                                    JSONArray streams = jsonObject.getJSONObject("data").getJSONArray("vidl");
                                    for (int i = 0; i < streams.length(); i++) {
                                        JSONObject item = streams.getJSONObject(i);
                                        if (item.getString("screenSize").equals("896x504"))
                                            return item.getString("m3u");
                                    }
                                }

                            }

                        }
                        // RxJava 2 does not allow map to return null, so reaching here sends a
                        // NullPointerException to the error consumer and ends in parserFailure
                        // instead of setVideoUrl.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        Log.d(TAG, "YOUKU:" + s);
                        // Delivered on the main thread, unlike the Jsoup results of analysisHtml,
                        // which reach the listener on the WebView's request thread.
                        setVideoUrl(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) {
                        ErrorAction.print(throwable);
                        parserFailure();
                    }
                });
    }

    /**
     * Called for each resource URL the WebView requests, on the thread WebView uses for
     * shouldInterceptRequest rather than the main thread, which is why the blocking Jsoup fetches
     * can run inline. Only the first matching branch runs; a URL matching none is ignored without
     * any callback.
     */
    final void analysisHtml(String webUrl) {
        Log.d(TAG, "webUrl:" + webUrl);
        String matchUrl = webUrl.startsWith("https://")
                ? "http://" + webUrl.substring("https://".length())
                : webUrl;
        // Stands apart from the chain below, so the URL is both recorded as referrer and still
        // tested against the branches.
        if (matchUrl.contains("http://api.flvsp.com/?type=lepath&vid")) {
            referrer = webUrl;
        }
        if (matchUrl.startsWith("http://player.gxcyjb.com/parse")) {
            try {
                Document document = Jsoup.connect(webUrl).referrer(IHome.HOST + videoUrl).get();
                String html = document.body().html();
                Log.d(TAG, "document" + document.body());
                Pattern pattern = Pattern.compile("\\] vParse_Play\\((.*)\\)");
                Matcher matcher = pattern.matcher(html);
                // The greedy group runs to the last ")" on its line, and the replace calls drop
                // the prefix and every ")" in the group before it is parsed as JSON.
                while (matcher.find()) {
                    String group = matcher.group();
                    // Groups without the text success are skipped; one whose success is false is
                    // parsed but reports nothing.
                    if (group.contains("success")) {
                        String json = group.replace("] vParse_Play(", "").replace(")", "");
                        Log.d(TAG, "json:" + json);
                        JSONObject jsonObject = new JSONObject(json);
                        Log.d(TAG, "type:" + jsonObject.getString("type"));
                        if (jsonObject.getBoolean("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("urls");
                            // Only the first urls entry is used, and "amp;" is stripped to undo
                            // HTML escaping, so a.m3u8?x=1&amp;y=2 becomes a.m3u8?x=1&y=2.
                            JSONObject jsonObjectVideo = jsonArray.getJSONObject(0);
                            Log.d(TAG, "videoUrl:" + jsonObjectVideo.getString("u").replace("amp;", ""));
                            Log.d(TAG, "在线解析:" + jsonObjectVideo.getString("u").replace("amp;", ""));
                            setVideoUrl(jsonObjectVideo.getString("u").replace("amp;", ""));
                        }

                    }
                }

            } catch (Exception e) {
                // Any network or JSON error, including an empty urls array, reports failure; a
                // success already reported earlier in the loop still stands.
                e.printStackTrace();
                parserFailure();
            }
        } else if (matchUrl.startsWith("http://player.gxcyjb.com/m3u8")) {
            try {
                Document document = Jsoup.connect(webUrl).referrer(IHome.HOST + videoUrl).get();
                String html = document.body().html();
                // Every http, https, ftp or file URL in the body is reported, so one page can call
                // parserSuccess several times, in page order.
                Pattern pattern = Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
                Matcher matcher = pattern.matcher(html);
                while (matcher.find()) {
                    String group = matcher.group();
                    Log.d(TAG, "在线14:" + group);
                    setVideoUrl(group);
                }
            } catch (Exception e) {
                e.printStackTrace();
                parserFailure();
            }

        } else if (matchUrl.startsWith("http://player.gxcyjb.com/yun")) {
            // Same scraping as the m3u8 branch; only the log label differs.
            try {
                Document document = Jsoup.connect(webUrl).referrer(IHome.HOST + videoUrl).get();
                String html = document.body().html();
                Pattern pattern = Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
                Matcher matcher = pattern.matcher(html);
                while (matcher.find()) {
                    String group = matcher.group();
                    Log.d(TAG, "在线:" + group);
                    setVideoUrl(group);
                }
            } catch (Exception e) {
                e.printStackTrace();
                parserFailure();
            }

        } else if (matchUrl.startsWith("http://api.flvsp.com/parse")) {
            Log.d(TAG, "在线15:" + webUrl);
            // Starts the asynchronous JSONP lookup and then also scrapes the page, so this URL can
            // report results from both paths in either order.
            getVideoUrl(webUrl, 0);
            try {
                // Uses the referrer saved from a lepath request, which is null, or left over from
                // an earlier page, if no lepath URL came first.
                Document document = Jsoup.connect(webUrl)
                        .referrer(referrer)
                        .get();
                String html = document.body().html();
                Log.d(TAG, "在线15:" + html);
                Pattern pattern = Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
                Matcher matcher = pattern.matcher(html);
                while (matcher.find()) {
                    String group = matcher.group();
                    Log.d(TAG, "在线15:" + group);
                    setVideoUrl(group);
                }
            } catch (Exception e) {
                e.printStackTrace();
                parserFailure();
            }

        } else if (matchUrl.startsWith("http://ups.youku.com/ups/get.json")) {
            // Handled by the same JSONP stream parsing as the flvsp branch.
            getVideoUrl(webUrl, 0);
        } else if (matchUrl.startsWith("http://cache.m.iqiyi.com/")) {
            getVideoUrl(webUrl, 1);
        } else if (webUrl.toLowerCase().contains(".m3u8") || webUrl.toLowerCase().contains(".mp4")) {
            setVideoUrl(webUrl);
        }

    }

    /**
     * Can fire several times for one page, once per failing branch or request, and does nothing
     * while no listener is set.
     */
    final void parserFailure() {
        if (mParserListener != null)
            mParserListener.parserFailure();
    }

    /**
     * Drops null addresses and calls made before a listener is set; the listener runs on whatever
     * thread the caller is on.
     */
    final void setVideoUrl(String videoUrl) {
        if (videoUrl != null && mParserListener != null)
            mParserListener.parserSuccess(videoUrl);
    }

    /**
     * Like any WebView call this belongs on the main thread; results come later through the
     * listener as the page loads its resources.
     */
    public void parserHtml(String url, Map<String, String> headers) {
        mWebView.loadUrl(url, headers);
    }

    @SuppressLint("all")
    private void initWebKit() {
        // Uses the application context, so it can outlive any Activity; it is not attached to a
        // view and serves only to load pages and observe their requests.
        mWebView = new WebView(InitApp.AppContext);
        mWebView.setScrollContainer(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        settings.setEnableSmoothTransition(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        // With no caching, repeat loads request their resources again, so each one passes through
        // shouldInterceptRequest.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load http resources, whose URLs then also reach the interceptor.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setSavePassword(false);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// Android默认的处理方式
            }

            // Only observes: each URL goes to analysisHtml and the default response from super
            // lets the WebView load the resource itself. This overload exists from API 21, so only
            // there do URLs reach analysisHtml.
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.d(TAG, "onPageFinished" + request.getMethod() + "Url:" + request.getUrl());
                Log.d(TAG, "getPath" + request.getUrl().toString());
                String url = request.getUrl().toString();
                if (url == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                analysisHtml(url);
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // This overload only logs and never calls analysisHtml.
                Log.d(TAG, "5.0以下:::::" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Replaces any previous listener; because the instance is shared, the last caller receives all
     * later results, including those from pages loaded earlier.
     */
    public void setParserListener(ParserListener parserListener) {
        this.mParserListener = parserListener;
    }

    /**
     * parserSuccess can fire several times for one page and may run off the main thread, and
     * parserFailure can follow a success.
     */
    public interface ParserListener {
        void parserSuccess(String url);
        void parserFailure();
    }

}
