package com.game.lib.appLog;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.game.lib.ConstDefine;
import com.game.lib.ISDKInterface;
import com.game.lib.SDKManager;

/**
 * ByteDance's (DY) app-log SDK, started by SDKManager.channelInit for a DY channel.
 */
public class AppLogUtil implements ISDKInterface {
    private static Activity mainActivity;
    private String channelId;

    @Override
    public void init(Activity gmActivity) {
        mainActivity = gmActivity;
    }

    public void Init() {
        channelId = SDKManager.walleSDK.getChannelId();
        AppLog.init(mainActivity.getApplicationContext(), ConstDefine.DY_APPLOG_ID, channelId);
    }

    /**
     * The channel Init started the SDK with; null before Init.
     */
    public String GetChanelID() {
        return channelId;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy()
    {

    }
}
