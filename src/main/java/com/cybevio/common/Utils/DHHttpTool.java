/*
 * Builds a Retrofit client for the open API at a fixed base URL and creates the DHApiInterface
 * proxy from it.
 */
package com.cybevio.common.Utils;

import android.content.Context;

import com.cybevio.common.CommonTools;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DHHttpTool {
    /**
     * This stays null until DHHttpClientInit runs.
     */
    private DHApiInterface dhApiInterface;

    public void DHHttpClientInit(Context content) {
        //设置baseUrl
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://openapi.lechange.cn:443/openapi/")
                .addConverterFactory(ScalarsConverterFactory.create())

                .client(CommonTools.genericClient(content))

                .addConverterFactory(GsonConverterFactory.create())
                .build();

        dhApiInterface = retrofit.create(DHApiInterface.class);
    }

}
