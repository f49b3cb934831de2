package com.cybevio.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页：标题栏显示标题，页面在WebView中打开
 * extra "url"、"title"
 */
public class WebViewActivity extends BaseActivity {

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页中打开
        mWebView.setWebViewClient(new WebViewClient());
        initPage();
    }

    /**
     * 读取标题和网址，子类从各自的extra中读取
     */
    protected void initPage() {
        setCenterTitle(getIntent().getStringExtra("title"));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
