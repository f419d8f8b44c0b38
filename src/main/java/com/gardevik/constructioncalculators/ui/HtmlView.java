/*
 * Wraps a WebView in a swipe-to-refresh container with an empty/error view behind it. Every load
 * goes through _load, which clears the error flag, shows loading on the empty view and loads
 * mLastUrl. The web clients keep three flags (isLoading, isLoaded, hasLoadingError), toggle the
 * refresh container's visibility and report start, finish, error and timeout to
 * IHtmlViewPageListener. Link taps are intercepted: URLs containing /formula/ open a native
 * formula screen and URLs containing /article/ open HtmlActivity. The view observes network state,
 * reloads on reconnect, and stays registered until destroy is called.
 */
package com.gardevik.constructioncalculators.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.activity.HtmlActivity;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.data.NetworkStateManager;
import com.gardevik.constructioncalculators.ui.JsInterface.NativeProxy;
import com.gardevik.constructioncalculators.utils.NetworkUtil;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class HtmlView extends LinearLayout implements Observer, View.OnTouchListener {

    /**
     * Sits behind the page; tapping its center calls reload.
     */
    DefaultEmptyView mDefaultEmptyView;
    /**
     * Holds the WebView; it is hidden from page start until a page finishes without error.
     */
    SwipeRefreshLayout mRefreshLayout;
    private WebView mWebview;
    private IHtmlViewPageListener mListener;
    /**
     * Starts empty so the first non-empty load(url) differs from it. The url constructor sets it
     * before initView, so setupWebView loads it at once.
     */
    private String mLastUrl = "";
    private String ERRORURL = "file:///android_asset/error.html";
    /**
     * Set by onReceivedError and cleared by every _load; it keeps the content hidden in
     * onPageFinished after a failure.
     */
    private boolean hasLoadingError = false;
    private boolean isLoading = false;
    private boolean isLoaded = false;
    GestureDetector mGestureDetector;
    HtmlViewGestureListener mGestureDetectorListener;
    /**
     * Timeout in milliseconds, shared by all instances.
     */
    public static int TIMEOUT = 1000;

    public HtmlView(Context context) {
        super(context);
        initView(context);
    }

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HtmlView(Context context, String url) {
        super(context);
        mLastUrl = url;
        initView(context);
    }

    private class GWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The formula match result is overwritten, so any non-empty URL is reported as handled
            // and the WebView never navigates by itself. Only a null or empty URL is left to the
            // WebView.
            boolean hasIntercept = false;
            if (null != url && !url.equals("")) {
                hasIntercept = toMatcherFormula(url);
                toMatcherActicle(url);
                hasIntercept = true;
            }

            return hasIntercept;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            // After TIMEOUT ms, reports a timeout if progress is still below 100. The posted check
            // is not cancelled, but a page that finished in time has progress 100 and no timeout
            // is reported.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (mWebview.getProgress() < 100) {
                        if (mListener != null) {
                            mListener.onPageTimeout();
                        }
                    }
                }
            }, HtmlView.TIMEOUT);
            if (mListener != null) {
                mListener.onPageloadingStart();
            }
            mRefreshLayout.setVisibility(INVISIBLE);
            isLoaded = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            isLoading = false;
            isLoaded = true;
            // onPageFinished also arrives after an error, and this flag keeps the content hidden
            // in that case.
            if (!hasLoadingError) {
                mRefreshLayout.setVisibility(VISIBLE);
            }
            if (mListener != null) {
                mListener.onPageloadingFinish();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hasLoadingError = true;
            mRefreshLayout.setVisibility(INVISIBLE);
            mDefaultEmptyView.setLoading(false);
            // Passing true also clears the WebView's on-disk cache files.
            mWebview.clearCache(true);
            if (mListener != null) {
                mListener.onPageLodingError();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // History is cleared after each visit, so the WebView has no back entries.
            mWebview.clearHistory();
        }
    }

    private class GWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 100 stops the refresh spinner; every other progress value marks the view as
            // loading.
            if (newProgress == 100) {
                isLoading = false;
                mRefreshLayout.setRefreshing(false);
            } else {
                isLoading = true;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.webview_html, this);
        mWebview = (WebView) view.findViewById(R.id.webview);
        mDefaultEmptyView = (DefaultEmptyView) view.findViewById(R.id.defaultempty);
        mDefaultEmptyView.setCenterClickListner(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        setupWebView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_contain);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                reload();
            }
        });
        // 设置下拉进度的主题颜色
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh starts disabled, and passing false also stops the spinner.
        setRefreshable(false);
        NetworkStateManager.getInstance().addObserver(this);
    }


    private void setupWebView() {

        mWebview.setWebChromeClient(new GWebChromeClient());
        mWebview.setWebViewClient(new GWebViewClient());
        if (Build.VERSION.SDK_INT >= 16) {
            // Lets pages loaded from file URLs, such as the asset error page, reach any origin;
            // this setting exists only from API 16.
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }

        mWebview.getSettings().setJavaScriptEnabled(true);
        // Exposes NativeProxy to page scripts as KKXZNativeProxy; the context must be an Activity
        // or the cast throws.
        mWebview.addJavascriptInterface(new NativeProxy((Activity) getContext()), "KKXZNativeProxy");

        mWebview.getSettings().setUseWideViewPort(true);
        //设置缩放
        mWebview.getSettings().setLoadWithOverviewMode(true);

        mWebview.getSettings().setLightTouchEnabled(false);
        mWebview.getSettings().setBuiltInZoomControls(false);
        mWebview.getSettings().setSupportZoom(false);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setOverScrollMode(OVER_SCROLL_NEVER);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebview.requestFocus();
        if (Build.VERSION.SDK_INT >= 21) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Cache mode is chosen once, at setup: when offline, cached content is used even if it is
        // stale.
        if (NetworkUtil.isConnected(getContext())) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebview.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 bytes, i.e. 8 MB.
        mWebview.getSettings().setAppCacheMaxSize( 1024*1024*8);

        if (!StringUtils.isEmpty(mLastUrl)) {
            mWebview.loadUrl(mLastUrl);
        }
    }

    public void load(String url) {
        // A URL equal to the current one is ignored, so reload must be used to refresh it; a null
        // url throws here.
        if (!url.equals(mLastUrl)) {
            // Hides the previous page's content before the new URL starts loading.
            if (isLoading || isLoaded) {
                mRefreshLayout.setVisibility(INVISIBLE);
            }
            mLastUrl = url;
            _load();
        }
    }

    public void reload() {
        _load();
    }

    private void _load() {
        hasLoadingError = false;
        mDefaultEmptyView.setLoading(true);
        mWebview.loadUrl(mLastUrl);
    }

    public void invokeJs(String function) {
        // Example: invokeJs("refresh()") loads "javascript:KKXZWebProxy.refresh()", so the
        // argument must include its own parentheses and arguments.
        mWebview.loadUrl(String.format("javascript:KKXZWebProxy.%s", function));
    }

    public void setRefreshable(boolean bRefresh) {
        mRefreshLayout.setEnabled(bRefresh);
        mRefreshLayout.setRefreshing(bRefresh);
    }

    public String getUrl() {
        return mLastUrl;
    }

    public void setGestureCallback(HtmlViewGestureListener.IHtmlViewGestureCallback callbck) {
        if (mWebview != null) {
            // A null callback only detaches the touch listener; the gesture listener object is
            // kept for reuse.
            if (callbck == null) {
                mWebview.setOnTouchListener(null);
            } else {
                if (mGestureDetectorListener == null) {
                    mGestureDetectorListener = new HtmlViewGestureListener();
                }
                mGestureDetectorListener.setGestureCallback(callbck);
                // A fresh detector is built on each call, bound to the shared listener.
                mGestureDetector = new GestureDetector(getContext(), mGestureDetectorListener);
                mWebview.setOnTouchListener(this);
            }
        }
    }

    public void destroy() {
        removeAllViews();
        // mWebview is set in initView, so the observer is unregistered whenever destroy runs.
        if (mWebview != null) {
            mWebview.destroy();
            NetworkStateManager.getInstance().deleteObserver(this);
        }
    }

    private void toMatcherActicle(String url) {
        String pattanStr = "/article/";
        int index = url.indexOf(pattanStr);
        // Requires index > 0, so a URL beginning with "/article/" is not matched; any other URL
        // containing it opens HtmlActivity with the URL in the "Url" extra.
        if (index > 0) {
            Intent intent = new Intent(this.getContext(), HtmlActivity.class);
            intent.putExtra("Url", url);
            this.getContext().startActivity(intent);
        }
    }

    private boolean toMatcherFormula(String url) {
        boolean hasIntercept = false;
        String pattanStr = "/formula/";
        int index = url.indexOf(pattanStr);
        if (index > 0) {
            // Example: ".../formula/3/17" gives "3/17", which splits into ["3", "17"] for category
            // 3 and formula 17; any further segments are ignored.
            String[] params = url.substring(index + pattanStr.length()).split("/");
            if (params.length >= 2) {
                int categoryId;
                int formulaId;
                try {
                    categoryId = Integer.valueOf(params[0]);
                    formulaId = Integer.valueOf(params[1]);
                } catch (NumberFormatException e) {
                    // Non-numeric ids return false without opening anything.
                    return hasIntercept;
                }

                GFormula gFormula = FormulaManager.getInstance().getFormula(categoryId, formulaId);
                if (gFormula == null) {
                    ToastUtils.showLong(getContext(), "你的计算器版本太老了，请更新最新版本。");
                    return hasIntercept;
                }

                hasIntercept = true;
                // The formula is recorded among recent formulas before the screen is opened.
                RecentFormulaStorage.getInstance().addRecentOpenedFile(gFormula);
                gFormula.jumpFrom((Activity) getContext());
            }
        }

        return hasIntercept;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returns false so the WebView still receives every touch for scrolling and link taps.
        return false;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (mWebview == null) {
            return;
        }
        if (observable instanceof NetworkStateManager) {

            // The observable must send a Boolean; a null payload would throw on unboxing.
            boolean isConnect = (boolean) data;
            if (isConnect) {
                reload();
            } else {
                mRefreshLayout.setVisibility(INVISIBLE);
            }
        }
    }

    public interface IHtmlViewPageListener {
        void onPageloadingStart();

        void onPageloadingFinish();

        void onPageLodingError();

        void onPageTimeout();
    }
}
