/*
 * Reports which channel the installed APK was packaged for, as Walle reads it from the APK file;
 * init must run first because getChannelId reaches the file through the stored Activity.
 */
package com.game.lib.Walle;

import android.app.Activity;

import com.game.lib.ConstDefine;
import com.game.lib.ISDKInterface;
import com.meituan.android.walle.WalleChannelReader;

public class WalleSDK implements ISDKInterface {
    private static Activity mainActivity;

    @Override
    public void init(Activity gmActivity) {
        mainActivity = gmActivity;
    }

    /**
     * The channel written into the APK, else ConstDefine.DEFAULT_CHANNEL_ID; never null.
     */
    public String getChannelId() {
        // Reads the file on every call, so a changed sourceDir is seen at once.
        return WalleChannelReader.getChannel(mainActivity.getApplicationContext(), ConstDefine.DEFAULT_CHANNEL_ID);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy()
    {

    }
}
