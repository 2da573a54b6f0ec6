/*
 * Displays a web page in an in-app browser. open() packs a url and a title into an Intent, and
 * onCreate reads them back, shows the title in the toolbar, tunes the WebView settings and loads
 * the url. The title also picks the text zoom for the two agreement pages.
 */
package com.elvitro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.util.StatusBarUtil;
import com.elvitro.userlibrary.BaseActivity;
import com.elvitro.userlibrary.ProgressWebViews;

public class ArticleBrowserActivity extends BaseActivity {
    /**
     * Read from the isShowAd extra, default false, and set to false again right after loading
     * starts.
     */
    private boolean isShowAd;
    private String title;
    TextView titleView;

    /**
     * The extra keys url and title must match the ones onCreate reads back.
     */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_article_browser);
        StatusBarUtil.setStatusBarColor(this, R.color.bag_color);
        this.title = getIntent().getStringExtra("title");
        final ProgressWebViews webView = findViewById(R.id.jiSuWebView);
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ArticleBrowserActivity.this.finish();
            }
        });
        this.titleView = findViewById(R.id.action_title);
        // A missing title extra is shown as an empty title.
        if (this.title == null) {
            this.title = "";
        }
        this.titleView.setText(this.title);
        WebSettings settings = webView.getWebView().getSettings();
        // Wide viewport with overview mode lays the page out at its own width, then zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 用户协议 gets 300 percent text zoom and 隐私政策 gets 250. Any other title keeps the WebView
        // default.
        if ("隐私政策".equals(this.title) || "用户协议".equals(this.title)) {
            if ("用户协议".equals(this.title)) {
                settings.setTextZoom(300);
            } else {
                settings.setTextZoom(250);
            }
        }
        String url = getIntent().getStringExtra("url");
        this.isShowAd = getIntent().getBooleanExtra("isShowAd", false);
        webView.loadUrl(url);
        this.isShowAd = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
