package com.cybevio.common;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 公共工具方法
 */
public class CommonTools {

    /**
     * 网络请求共用的OkHttpClient
     *
     * @param context
     * @return
     */
    public static OkHttpClient genericClient(Context context) {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}
