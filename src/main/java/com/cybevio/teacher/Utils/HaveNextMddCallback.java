/*
 * Retrofit callback that sorts each reply for subclasses: a body whose result is "y" goes to
 * onMddSuccess, any other body goes through onMddFail, and transport failures dismiss the loading
 * dialog, toast the R.string.http_fail text and call onMddEspecialFail with empty strings. Both
 * onResponse and onFailure decrement the counter that MddHttpTool.getInstance increments, so each
 * enqueued call should use exactly one such callback.
 */
package com.cybevio.teacher.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.cybevio.common.Constant;
import com.cybevio.common.Views.LoadingDialog;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HaveNextMddCallback<T> implements Callback {
    Context context;

    public HaveNextMddCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call call, Response response) {
        MddHttpTool.requestNum--;
        // An empty body gets only a toast with the status code and message, and neither abstract
        // hook is called.
        if (response.body() == null) {
            try {
                Toast.makeText(context, "错误" + response.code() + ":\b" + response.message(),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            JsonObject jsonObject = (JsonObject) response.body();
            // The body must have a result field; without it Gson's get returns null and
            // getAsString throws.
            if ("y".equals(jsonObject.get(
                    "result").getAsString()
            )) {
                // onMddSuccess runs before Album_Base_Url is refreshed, so during onMddSuccess it
                // still holds the value from the previous successful reply.
                onMddSuccess((JsonObject) response.body());
                try {
                    Constant.Album_Base_Url = jsonObject.get("ambulance").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w("Json_Warning", "该接口没有ambulance参数");
                }

            } else {
                // A failure body must carry both errorCode and errorMsg as strings, or the lookup
                // throws before onMddFail runs.
                onMddFail(jsonObject.get("errorCode").getAsString(), jsonObject.get("errorMsg").getAsString());
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        MddHttpTool.requestNum--;
        LoadingDialog.dismissDialog(context);
        Toast.makeText(context, R.string.http_fail, Toast.LENGTH_SHORT).show();
        t.printStackTrace();
        onMddEspecialFail("", "");
    }

    private void onMddFail(String errorCode, String errorMsg) {
        LoadingDialog.dismissDialog(context);
        Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
        switch (errorCode) {
            case "-10000":
                //账号异常或者是过期
                Intent i = new Intent(context, MainActivity.class);
                // Requires the context to be an Activity, because it is cast for finish() after
                // MainActivity starts with start_info set to login.
                i.putExtra("start_info","login");
                context.startActivity(i);
                ((Activity) context).finish();
                break;
            case "":

            default:
                break;
        }
        //界面上应该进行的操作
        onMddEspecialFail(errorCode, errorMsg);
    }

    public abstract void onMddSuccess(JsonObject data);//界面上应该进行的操作


    public abstract void onMddEspecialFail(String errorCode, String errorMsg);//界面上应该进行的操作

}
