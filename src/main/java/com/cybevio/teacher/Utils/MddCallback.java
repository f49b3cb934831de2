/*
 * Retrofit callback like HaveNextMddCallback, except that it dismisses the loading dialog on every
 * reply and also calls onMddEspecialFail with empty strings when the body is empty. Each reply or
 * failure decrements MddHttpTool.requestNum. For a body whose result is not "y", the toast and the
 * forced login for errorCode "-10000" happen only once that counter reaches zero; otherwise only
 * onMddEspecialFail runs.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 如果你处理一个请求，本类进行回调
 */
public abstract class MddCallback<T> implements Callback {
    Context context;

    public MddCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call call, Response response) {
        LoadingDialog.dismissDialog(context);
        // Decremented before any branch, so that a later onMddFail sees how many other requests
        // are still open.
        MddHttpTool.requestNum--;

        if (response.body() == null) {
            Toast.makeText(context, "错误" + response.code() + ":\b" + response.message(), Toast.LENGTH_SHORT).show();
            onMddEspecialFail("", "");
        } else {
            JsonObject jsonObject = (JsonObject) response.body();

            if ("y".equals(jsonObject.get("result").getAsString())) {
                onMddSuccess((JsonObject) response.body());
                try {
                    Constant.Album_Base_Url = jsonObject.get("ambulance").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w("Json_Warning", "该接口没有ambulance参数");
                }
            } else {
                LoadingDialog.dismissDialog(context);
                onMddFail(jsonObject.get("errorCode").getAsString(), jsonObject.get("errorMsg").getAsString());
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        MddHttpTool.requestNum--;
        LoadingDialog.dismissDialog(context);
        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();

        onMddEspecialFail("", "");
    }

    private void onMddFail(String errorCode, String errorMsg) {
        // While other requests are open, only the subclass hook runs. Example: two calls in
        // flight, requestNum 2; the first fails and onResponse leaves 1, so there is no toast; the
        // second fails and leaves 0, so the toast and any redirect follow.
        if (MddHttpTool.requestNum != 0) {
            onMddEspecialFail(errorCode, errorMsg);
            return;
        }

        switch (errorCode) {
            case "-10000":
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                // 账号异常或者是过期
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("start_info", "login");
                // Needs an Activity context: it is cast to finish the current screen after
                // MainActivity opens with start_info set to login.
                context.startActivity(i);
                ((Activity) context).finish();
                break;
            default:
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }

        // 界面上应该进行的操作
        onMddEspecialFail(errorCode, errorMsg);
    }


    public abstract void onMddSuccess(JsonObject data);

    public abstract void onMddEspecialFail(String errorCode, String errorMsg);
}
