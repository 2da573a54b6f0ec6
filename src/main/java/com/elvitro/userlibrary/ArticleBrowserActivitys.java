/*
 * Shows a web page under a title bar with a back button. Callers open it through start, which puts
 * the page address and title into the intent that onCreate reads back. onCreate shows the title,
 * or an empty one when none was passed, and sets the web view to fit wide pages into a single
 * column. It then raises text size for three document titles and loads the address.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ArticleBrowserActivitys extends BaseActivity {
    TextView titleView;
    private boolean showAd;
    private FrameLayout adContainer;
    private String title;

    /**
     * Only the url and title extras are set here. onCreate reads them back under the same keys, so
     * renaming a key means changing both sides.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivitys.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_article_browsers);
        title = getIntent().getStringExtra("title");
        ProgressWebViews webView = findViewById(R.id.pr_webview);
        ImageView actionBack = findViewById(R.id.action_back);
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView = findViewById(R.id.action_title);
        adContainer = findViewById(R.id.fl_ad);
        // A missing title extra is shown as empty text rather than passing null to setText.
        if (title ==null) title="";
        titleView.setText(title);
        WebSettings setting = webView.getWebView().getSettings();
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // For these three document titles the text zoom becomes 250 percent in either branch. Any
        // other title keeps the WebView's default zoom.
        if ("隐私政策".equals(title) || "用户协议".equals(title) || "会员协议".equals(title)){
            if("用户协议".equals(title)) {
                setting.setTextZoom(250);
            }else{
                setting.setTextZoom(250);
            }
        }
        String url = getIntent().getStringExtra("url");
        showAd = getIntent().getBooleanExtra("isShowAd",false);
        webView.loadUrl(url);
        showAd = false;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
