/*
 * Base class for the app's screens. onCreate turns on the action bar's up arrow, and
 * onOptionsItemSelected finishes the screen when that arrow is tapped. setCenterTitle replaces the
 * default title with one centred custom TextView, which is created on the first call and only
 * retitled on later calls.
 */
package com.cybevio.common;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * 所有界面的基类：标题栏居中标题、返回键、防止重复点击
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * 上一次点击的时间，用于防止重复点击
     */
    public long lastClick = 0;
    /**
     * 班级标题，登录时设置
     */
    public static String title = "";

    private TextView mCenterTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 设置居中的标题
     *
     * @param title 标题
     */
    public void setCenterTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        // The custom view is built only once; hiding the default title and enabling custom display
        // makes the centred TextView the visible title.
        if (mCenterTitle == null) {
            mCenterTitle = new TextView(this);
            mCenterTitle.setTextColor(getResources().getColor(R.color.white));
            // Without a unit, setTextSize takes sp, so this is 18sp.
            mCenterTitle.setTextSize(18);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(mCenterTitle, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mCenterTitle.setText(title);
    }

    public void setCenterTitle(int resId) {
        setCenterTitle(getString(resId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
