/*
 * Placeholder screen whose centred title comes from the TITLESTRING extra; a missing extra gives a
 * null title.
 */
package com.cybevio.common;

import android.os.Bundle;

/**
 * 尚未开放的功能：只显示标题和"敬请期待"
 */
public class EmptyActivity extends BaseActivity {

    public static final String TITLESTRING = "TitleString";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        setCenterTitle(getIntent().getStringExtra(TITLESTRING));
    }
}
