/*
 * Static string constants for app names, SDK IDs and channel IDs; SDKManager checks whether the
 * Walle channel ID contains DY_CHANNEL_ID or KS_CHANNEL_ID to choose which app-log SDK to start.
 */
package com.game.lib;

public class ConstDefine {
    public static final String BUGLY_APP_Name = "jtzl";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static final  String KS_APP_Name = "jtzl";

    public static final String DEFAULT_CHANNEL_ID = "10000";

    public static final String KS_CHANNEL_ID = "10002";

    public static final String DY_CHANNEL_ID = "10001";

    public static final String INTERNAL_CHANNEL_ID = "10086";


    public static final String KS_APPLOG_ID = "YOUR_KS_APPLOG_ID";

    public static final String DY_APPLOG_ID = "YOUR_DY_APPLOG_ID";
}
