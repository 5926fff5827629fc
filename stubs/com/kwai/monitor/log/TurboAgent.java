package com.kwai.monitor.log;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Kuaishou's app-log (analytics) SDK, which is not served here: it only logs what
 * it was started with.
 */
public class TurboAgent {
    public static void init(Context context, String appName, String appId, String channel) {
        Log.d("TurboAgent", "init appName: " + appName + " appId: " + appId + " channel: " + channel + " package: " + context.getPackageName());
    }
}
