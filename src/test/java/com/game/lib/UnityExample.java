package com.game.lib;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Unity's part, calling the library as the game's C# does. Not a test; the
 * README gives its command. -Dapk=PATH installs that APK first, so its channel is read.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        String apk = System.getProperty("apk");
        if (apk != null) {
            RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk;
        }
        Activity unityPlayerActivity = Robolectric.buildActivity(Activity.class).setup().get();

        SDKManager.init(unityPlayerActivity);
        System.out.println("PkgName: " + SDKManager.PkgName());
        System.out.println("channel: " + SDKManager.walleSDK.getChannelId());
        SDKManager.SetDebug(!SDKManager.DebugOpen);
        System.out.println("DebugOpen now: " + SDKManager.DebugOpen);
        SDKManager.onRequestPermissionsResult(1, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {0});
        new SDKManager().onDestroy();
    }
}
