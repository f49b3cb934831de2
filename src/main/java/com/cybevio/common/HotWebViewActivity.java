/*
 * Shows a news page from a WebModel extra and counts one view when it opens. The user can toggle a
 * like, and on finish the same model is returned under HOTWEBMODEL so the caller gets both
 * changes.
 */
package com.cybevio.common;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cybevio.common.Model.WebModel;

/**
 * 资讯详情网页，可点赞；离开时把浏览数、点赞数的增量随同一个WebModel返回
 */
public class HotWebViewActivity extends WebViewActivity {

    public static final String HOTWEBMODEL = "HotWebModel";

    private WebModel mWebModel;

    @Override
    protected void initPage() {
        mWebModel = (WebModel) getIntent().getSerializableExtra(HOTWEBMODEL);
        setCenterTitle(mWebModel.title);
        mWebView.loadUrl(mWebModel.url);
        // 本次阅读计一次浏览
        mWebModel.visitnum++;
        final Button upButton = (Button) findViewById(R.id.web_up);
        upButton.setVisibility(View.VISIBLE);
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再点一次取消点赞
                mWebModel.upnum = mWebModel.upnum == 0 ? 1 : 0;
                upButton.setText(mWebModel.upnum == 0 ? "赞" : "已赞");
            }
        });
    }

    @Override
    public void finish() {
        // Setting the result inside finish covers both the up arrow and the back key, because both
        // end in finish.
        setResult(RESULT_OK, new Intent().putExtra(HOTWEBMODEL, mWebModel));
        super.finish();
    }
}
