/*
 * Holds one Retrofit-built MddApiInterface for the whole app and counts open requests in
 * requestNum. Each getInstance call raises the count by one, and the Mdd callbacks lower it when a
 * reply or failure arrives. mddHttpClientInit must run before any getInstance, which otherwise
 * throws a RuntimeException.
 */
package com.cybevio.teacher.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cybevio.common.CommonTools;
import com.cybevio.common.Utils.NullOnEmptyConverterFactory;
import com.cybevio.common.Views.LoadingDialog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MddHttpTool {
    /**
     * MddApiInterface
     */
    private static MddApiInterface mddApiInterface = null;
    /**
     * 正在进行的请求数量
     */
    public static int requestNum = 0;



    /**
     * 请全局初始化
     *
     * @param context
     */
    public static void mddHttpClientInit(Context context) {
        // The base URL comes from the mdd.base_url system property, with a built-in default.
        // Converter factories are tried in the order they are added, so
        // NullOnEmptyConverterFactory sees each body first, then the scalars converter, then Gson
        // for JsonObject.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("mdd.base_url", "http://api.school-app.example"))
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(CommonTools.genericClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mddApiInterface = retrofit.create(MddApiInterface.class);
    }

    /**
     * 含有加载进度条
     *
     * @param activity
     * @return
     */
    public static MddApiInterface getInstance(Activity activity) {
        if (mddApiInterface == null) {
            throw new RuntimeException("MddHttpTool没有初始化");
        }
        requestNum++;
        // The loading dialog is shown only for an activity that is not finishing. An exception
        // from showing it is logged, and the interface is still returned.
        if (activity != null && !activity.isFinishing()) {

            try {
                LoadingDialog.showDialog(activity);
            } catch (Exception e) {
                Log.e("Loading_error", e.toString());
                e.printStackTrace();

            } finally {
                return mddApiInterface;
            }
        }

        return mddApiInterface;
    }

    public static MddApiInterface getInstance() {
        if (mddApiInterface == null) {
            throw new RuntimeException("MddHttpTool没有初始化");
        }
        requestNum++;
        return mddApiInterface;
    }
}
