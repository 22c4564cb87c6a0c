/*
 * Shows a page in a WebView whose address comes from the launch extras under "load_url", and
 * closes itself when the page asks or when the vote it shows ends. initData sets up the WebView,
 * registers the JS bridge as "messageHandlers", loads the page, registers a room message listener
 * and records the url in PelvadorWebManager. onDestroy removes the listener and the url again and
 * tears down the WebView. Calls from the page come through mBridge on the UI thread and go to
 * processJsMethod.
 */
package com.pelvador.appui.baselib.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.BaseActivity;
import com.pelvador.appui.baselib.service.vote.VoteManager;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.LogUtils;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.baselib.vss.utils.handler.WeakHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PelvadorWebviewActivity extends BaseActivity {
    private String url;
    private IVssMessageListener mListener;
    /**
     * Callers must put the page address in the bundle under "load_url"; initData finishes the
     * activity when it is missing or empty.
     */
    public static void startActivity(Context context, Bundle bundle) {
        InternalUtils.launchActivity(context, bundle, PelvadorWebviewActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pelvador_webview_activity_layout;
    }

    @Override
    protected boolean hintBar() {
        return true;
    }

    @Override
    protected void initView() {
        webview = (WebView) findViewById(R.id.webview);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on so the page can call the messageHandlers bridge that is registered
        // below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //web支持双击缩放和双指缩放，但不显示内置的缩放控件
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);  //解决图片不显示的问题
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //使用定位
        webSettings.setGeolocationEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.setWebViewClient(webViewClient);
        // Pages call this as messageHandlers.JsCallAppFunction(action) or (action, extra); only
        // the close action has an effect here.
        webview.addJavascriptInterface(mBridge, "messageHandlers");

        webview.setWebChromeClient(webChromeClient);
        url = getExtraString("load_url");
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
            LogUtils.e(url);
        } else {
            finish();
        }
        // initListener must run before the wrap below, because ProxyVssMessageListener is built
        // around the listener it creates. The proxy, not the raw listener, is what gets registered
        // here and removed in onDestroy.
        initListener();
        LogUtils.e(url);
        mListener = new ProxyVssMessageListener(mListener);
        VssRoomManager.getInstance().setVssMessageListener(mListener);
        // The url stays registered until onDestroy, so judgeQuestionInfo counts this page for as
        // long as it is open.
        PelvadorWebManager.getInstance().addUrl(url);
    }

    /**
     * Both overloads forward to processJsMethod; the one-argument form passes an empty extra.
     */
    private VHJsBridge mBridge = new VHJsBridge() {

        @Override
        void jsCallAppInUI(String action, String extra) {
            processJsMethod(action, extra);
        }

        @Override
        void jsCallAppInUI(final String action) {
            processJsMethod(action, "");
        }
    };
    private ProgressBar loading_progress;

    private WebViewClient webViewClient = new WebViewClient(){
        /**
         * 点击网页时执行的方法
         * 加载不同域名的url进行处理
         * @return false 继续
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * 点击网页时执行的方法，通过返回true，表示响应自定义事件。
         * 点击超链接，由当前WebView加载
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each clicked link in this same WebView and returns true, so the link is not
            // handed to another app.
            view.loadUrl(url);
            return true;
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar shows while progress is below 100 and hides at 100. For example, 40 shows it
            // at 40 and 100 hides it.
            loading_progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            loading_progress.setProgress(newProgress);
        }

    };
    private WebView webview;

    @Override
    protected void onDestroy() {
        // The WebView gets blank content and a cleared history, is detached from its parent before
        // destroy(), and the field is then nulled.
        if (webview != null) {
            //加载null内容
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清除历史记录
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        if(mListener != null) {
            VssRoomManager.getInstance().removeVssMessageListener(mListener);
        }
        // Matches addUrl in initData, so the open-page list drops this page.
        PelvadorWebManager.getInstance().removeUrl(url);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first and leaves the activity only when there
        // is none.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void processJsMethod(String action, String extra) {
        // Only the close action does anything; every other action, and the extra text, is ignored.
        if (TextUtils.equals(action, JsAction.CLOSE_ACTION)) {
            finish();
        }
    }

    private void initListener() {
        mListener = new IVssMessageListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onMessage(MessageData msg) {
                // Only the three vote end and statistics types are handled; any other type falls
                // to default and does nothing.
                switch (msg.getType()) {
                    case "vote_finish":// 结束
                    case "vote_statis": // 统计
                    case "vote_final_statis": // 统计
                        // Nothing happens unless VoteManager reports that it is loaded.
                        if (!VoteManager.getInstance().isLoaded()) return;//自定义投票 单独处理
                        try {
                            // The message data must be a JSON object carrying vote_id; bad JSON is
                            // printed and the message is dropped.
                            JSONObject vote = new JSONObject(msg.getImMessageInfo().getData());
                            String vote_id = vote.optString("vote_id");
                            // The page closes when its url contains the vote id. For example, a
                            // url ending in "?id=12" matches vote_id "12".
                            if (!TextUtils.isEmpty(vote_id) & url.contains(vote_id)) {
                                // finish() is posted to the main looper so it runs on the UI
                                // thread, whatever thread delivers the message.
                                WeakHandler weakHandler = new WeakHandler(Looper.getMainLooper());
                                weakHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    default:

                        break;

                }
            }
        };
    }
}
