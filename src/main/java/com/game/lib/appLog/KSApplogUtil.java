package com.game.lib.appLog;

import android.app.Activity;

import com.game.lib.ConstDefine;
import com.game.lib.ISDKInterface;
import com.game.lib.SDKManager;
import com.kwai.monitor.log.TurboAgent;

/**
 * Kuaishou's (KS) app-log SDK, started by SDKManager.channelInit for a KS channel.
 */
public class KSApplogUtil implements ISDKInterface {
    private static Activity mainActivity;
    private String ksChannel;

    @Override
    public void init(Activity gmActivity) {
        mainActivity = gmActivity;
    }

    public void Init() {
        ksChannel = SDKManager.walleSDK.getChannelId();
        TurboAgent.init(mainActivity.getApplicationContext(), ConstDefine.KS_APP_Name, ConstDefine.KS_APPLOG_ID, ksChannel);
    }

    /**
     * The channel Init started the SDK with; null before Init.
     */
    public String GetKSChannel() {
        return ksChannel;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy()
    {

    }
}
