/*
 * Starts Bugly crash reporting for the game. init keeps the Activity in a static field and hands
 * Bugly its application context and the app ID. The permission and destroy callbacks do nothing.
 */
package com.game.lib.Bugly;

import android.app.Activity;

import com.game.lib.ConstDefine;
import com.game.lib.ISDKInterface;
import com.game.lib.SDKManager;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglySDK implements ISDKInterface {
    private static Activity mainActivity;

    /**
     * Starts crash reporting, with SDKManager.DebugOpen as Bugly's debug flag.
     */
    @Override
    public void init(Activity gmActivity) {
        mainActivity = gmActivity;
        CrashReport.initCrashReport(mainActivity.getApplicationContext(), ConstDefine.BUGLY_APP_ID, SDKManager.DebugOpen);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy()
    {

    }
}
