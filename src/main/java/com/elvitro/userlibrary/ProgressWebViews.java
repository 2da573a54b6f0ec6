/*
 * A LinearLayout that inflates a WebView together with a WebProgress bar and wires them up. Every
 * constructor funnels into the three-argument one, which calls init to inflate the layout, find
 * both views, style the bar and configure the WebView. The WebChromeClient feeds load progress to
 * the bar and page titles to an optional TextView given through setTvTitle. The WebViewClient
 * keeps link navigation inside this view, and a key listener turns Back into history navigation.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProgressWebViews extends LinearLayout {


    WebView webView;
    private Context context;
    WebProgress progressBar;
    private TextView titleView;
    /**
     * Only setUrl writes this field; loadUrl does not update it, so getUrl returns whatever was
     * last stored through setUrl.
     */
    private String url;

    public ProgressWebViews(Context context) {
        this(context, null);
    }


    private void init(Context context) {
        // The inflated layout must contain views with ids web_view and progress_bar, since
        // initWebSettings dereferences webView right after these lookups.
        inflate(context, R.layout.view_web_progresss, this);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setColor("#F4F4F4");
        progressBar.setGradientColor("#5BB15E", "#4CAF50");
        initWebSettings();
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);					//开启js
        webSettings.setDisplayZoomControls(false);				//隐藏原生的缩放控件
        webSettings.setBuiltInZoomControls(false);              //关闭内置缩放
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);		 /*支持通过JS打开新窗口*/
        webSettings.setDomStorageEnabled(true);					        /*启动DOM storage API功能*/
        webSettings.setAllowFileAccess(true); 					        /*开启本地文件读取*/
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // This later call overrides the true set a few lines above, so the final setting is that
        // multiple windows are not supported.
        webSettings.setSupportMultipleWindows(false);//设置不许开启窗口


        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Loading the requested URL in this same view and returning true keeps each link
                // navigation inside the embedded WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        } );
        webView.setWebChromeClient(new WebChromeClient() {

            //设置 WebChromeClient 监听页面的加载进度 newProgress
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // show is called on every progress update, so the bar is made visible again for
                // each new load before its value is set.
                progressBar.show();
                progressBar.setWebProgress(newProgress);
            }

            //获取当前的 Web 页面的 title，根据这个 title 设置 App 标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // titleView is optional; without setTvTitle the title is ignored, and a null title
                // leaves the previous text in place.
                if (null != titleView) {
                    if (null != title) {
                        titleView.setText(title);
                    }
                }

            }
        } );

        /**
         * 设置返回键返回上一个页面的内部跳转
         */
        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on, other actions return false; Back is consumed only
                // while the WebView has history, otherwise false lets the host activity handle
                // Back normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        } );


    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public String getUrl(){
        return url;
    }
    public WebView getWebView() {
        return webView;
    }

    public void setTvTitle(TextView tvTitle) {
        this.titleView = tvTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ProgressWebViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWebViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }


}
