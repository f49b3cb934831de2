/*
 * Reads and writes string and boolean settings in one private preferences file named mdd_config.
 */
package com.cybevio.common.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的配置
 */
public class SharedPreferencesUtils {
    private static final String NAME = "mdd_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting whether the write succeeded.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回""
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有保存过时返回false
     */
    public static boolean getBooleanFalse(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }
}
