package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves here. Push is a
 * remote service that can't be had, so this does nothing but answer the two calls the app makes:
 * the device never registers, and its registration id stays "" as JPush's does until then.
 * Pushes are simulated by sending the broadcast intents JPush would send.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
