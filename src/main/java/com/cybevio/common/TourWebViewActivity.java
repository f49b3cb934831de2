/*
 * Opens a web page whose title and URL come from the IntentModel extra and loads it into the
 * inherited web view.
 */
package com.cybevio.common;

import com.cybevio.common.Model.IntentModel;

/**
 * 活动详情网页，标题和网址由IntentModel传入
 */
public class TourWebViewActivity extends WebViewActivity {

    public static final String INTENTMODEL = "IntentModel";

    @Override
    protected void initPage() {
        IntentModel model = (IntentModel) getIntent().getSerializableExtra(INTENTMODEL);
        setCenterTitle(model.title);
        mWebView.loadUrl(model.url);
    }
}
