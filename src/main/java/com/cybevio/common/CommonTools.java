/*
 * Static helpers shared across screens: HTTP client setup, server image loading through Picasso,
 * dp conversion, runtime permission checks, Base64 of bitmaps, timestamp formatting, and network
 * and process state queries. Every image loader resolves a server image name through getImgUrl,
 * which prefixes the base address in Constant, so these loaders depend on that address being
 * filled in first.
 */
package com.cybevio.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
        // Builds a new client on each call, with a 15 s connect timeout and 30 s read and write
        // timeouts.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 服务器返回的图片名对应的地址，没有图片时为null
     */
    private static String getImgUrl(String name) {
        // A null or empty name maps to null instead of a bare base address; a name such as "a.jpg"
        // becomes the base address plus "/a.jpg".
        if (name == null || "".equals(name)) {
            return null;
        }
        return Constant.Album_Base_Url + "/" + name;
    }

    /**
     * 加载服务器图片，点击查看大图
     */
    public static void ImgPcsLoad(final Context context, String name, ImageView imageView) {
        final String url = getImgUrl(name);
        // The load runs before the null check, so the view is handed to Picasso in every case;
        // only the click behaviour depends on url.
        Picasso.with(context).load(url).into(imageView);
        if (url == null) {
            // Clearing the listener removes one set by an earlier call on the same view, such as
            // on a recycled list row, so a view without an image does not open a stale picture.
            imageView.setOnClickListener(null);
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ArrayImageActivity.class);
                // A one-element array with start position 0 matches the extras ArrayImageActivity
                // reads.
                i.putExtra("Imgs", new String[]{url});
                i.putExtra("Statr_pos", 0);
                context.startActivity(i);
            }
        });
    }

    /**
     * 加载服务器图片，不响应点击
     */
    public static void ImgPcsLoadWithoutClick(Context context, String name, ImageView imageView) {
        Picasso.with(context).load(getImgUrl(name)).into(imageView);
    }

    /**
     * 加载服务器图片，不响应点击，失败时显示errorRes
     */
    public static void ImgPcsLoadWithoutClick(Context context, String name, int errorRes, ImageView imageView) {
        // errorRes is a drawable resource, shown if the request fails.
        Picasso.with(context).load(getImgUrl(name)).error(errorRes).into(imageView);
    }

    /**
     * 加载70dp见方的缩略图
     */
    public static void ImgPcsLoad70Px(Context context, String name, ImageView imageView) {
        int size = dip2px(context, 70);
        // Resizing to exactly size by size and then center cropping fills the square without
        // distortion by trimming the longer side.
        Picasso.with(context).load(getImgUrl(name)).resize(size, size).centerCrop().into(imageView);
    }

    /**
     * 加载圆形头像，不响应点击
     */
    public static void CirCleImgPcsLoad(Context context, String name, ImageView imageView) {
        // 圆形图片不用渐显，否则显示不出来
        Picasso.with(context).load(getImgUrl(name)).noFade().into(imageView);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 70dp at density 2.75 is
        // 192.5, and adding 0.5 gives 193.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 检查权限，缺少的权限向用户申请
     *
     * @return 是否已经拥有全部权限
     */
    public static boolean checkAndRequestPermiss(Activity activity, int requestCode, String... permissions) {
        // Only permissions not yet granted are collected. If none are missing, or no permissions
        // are passed, the method returns true without asking the user.
        ArrayList<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        if (lack.isEmpty()) {
            return true;
        }
        // The user's answer arrives later in the activity's onRequestPermissionsResult under
        // requestCode, so false means the request is pending, not that it was denied.
        ActivityCompat.requestPermissions(activity, lack.toArray(new String[lack.size()]), requestCode);
        return false;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 drops any alpha channel, and NO_WRAP keeps the Base64 text on one
        // line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 时间戳(秒)转为"yyyy-MM-dd HH:mm"
     */
    public static String TransformatTimestamp(String timestamp) {
        // A non-numeric string throws NumberFormatException.
        long seconds = Long.parseLong(timestamp);
        // Seconds are multiplied by 1000 to give Date its milliseconds, so "1500" becomes 1500000.
        // The text is formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * 当前是否连着wifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network, the method returns false instead of throwing.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否是11位手机号
     */
    public static boolean isTel(String tel) {
        // Matches eleven digits: a leading 1, then a digit from 3 to 9, then nine more digits.
        // "13812345678" matches and "12812345678" does not.
        return tel.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 应用是否在后台（本进程不是前台进程）
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process name is compared with the package name, so only the process named
                // after the package is checked.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list, or no matching process, is treated as background.
        return true;
    }
}
