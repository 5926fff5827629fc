package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance's app-log (analytics) SDK, which is not served here: it only logs what
 * it was started with.
 */
public class AppLog {
    public static void init(Context context, String appId, String channel) {
        Log.d("AppLog", "init appId: " + appId + " channel: " + channel + " package: " + context.getPackageName());
    }
}
