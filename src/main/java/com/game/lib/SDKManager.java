/*
 * Creates each SDK wrapper, registers it in one list, and passes init, permission results and
 * destroy to that list in registration order. init must come first: it binds the activity, loads
 * the saved DebugOpen flag through PlayerPrefs, and builds the list that the other calls iterate.
 * After all wrappers are initialised, channelInit reads the Walle channel ID and starts only the
 * matching app-log SDK.
 */
package com.game.lib;

import android.app.Activity;
import android.util.Log;

import com.game.lib.Bugly.BuglySDK;
import com.game.lib.Utility.SysTools;
import com.game.lib.Walle.WalleSDK;
import com.game.lib.alipay.AlipayMain;
import com.game.lib.appLog.AppLogUtil;
import com.game.lib.appLog.KSApplogUtil;
import com.game.lib.oaid.OAIDSdk;
import com.game.lib.opInstall.OpenInstallHelper;
import com.game.lib.wechat.WXMain;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {
    private static final String TAG = "[SDKManager]";
    public static boolean DebugOpen = false;

    private static Activity mainActivity;

    private static List<ISDKInterface> sdks;
    public static UnityMessage messageSDK;

    public static SysTools toolsSDK;
    public static AlipayMain aliSDK;
    public static WXMain wechatSDK;
    public static OAIDSdk oaidSdk;
    public static OpenInstallHelper openInstallSDK;
    public static WalleSDK walleSDK;
    public static AppLogUtil dyAppLogSDK;
    public static KSApplogUtil ksAppLogSDK;

    public static BuglySDK buglySDK;


    public static void init(Activity gmActivity){
        mainActivity = gmActivity;
        PlayerPrefs.init(mainActivity);

        // PlayerPrefs must be initialised on the line above; otherwise GetBool returns false
        // without reading storage.
        DebugOpen = PlayerPrefs.GetBool("DebugOpen", false);

        sdks = new ArrayList<>();



        toolsSDK = new SysTools();
        sdks.add(toolsSDK);

        messageSDK = new UnityMessage();
        sdks.add(messageSDK);

        aliSDK = new AlipayMain();
        sdks.add(aliSDK);

        wechatSDK = new WXMain();
        sdks.add(wechatSDK);

        oaidSdk = new OAIDSdk();
        sdks.add(oaidSdk);

        openInstallSDK = new OpenInstallHelper();
        sdks.add(openInstallSDK);

        walleSDK = new WalleSDK();
        sdks.add(walleSDK);

        dyAppLogSDK = new AppLogUtil();
        sdks.add(dyAppLogSDK);

        ksAppLogSDK = new KSApplogUtil();
        sdks.add(ksAppLogSDK);

        buglySDK = new BuglySDK();
        sdks.add(buglySDK);

        // Wrappers are initialised in the order they were added above, so toolsSDK runs first and
        // buglySDK last.
        sdks.forEach(s->s.init(mainActivity));

        channelInit();

    }


    /**
     * Uses substring matching and tests DY first: a channel ID of "10001" starts the DY app log,
     * "10002" starts the KS one, and any other ID, such as "10000", starts neither.
     */
    private static void channelInit()
    {
        String channelId = walleSDK.getChannelId();
        Log.d(TAG, "applog getChannelId: " + channelId + "      DY_CHANNEL_ID:  " + ConstDefine.DY_CHANNEL_ID);
        Log.d(TAG, "applog channelID == ConstDefine.DY_CHANNEL_ID: " + channelId.contains(ConstDefine.DY_CHANNEL_ID));
        if (channelId.contains(ConstDefine.DY_CHANNEL_ID)) {
            dyAppLogSDK.Init();
            Log.d(TAG, "applog Init: ");
            Log.d(TAG, "applog dyChannel: " + dyAppLogSDK.GetChanelID());
        } else if (channelId.contains(ConstDefine.KS_CHANNEL_ID)) {
            ksAppLogSDK.Init();
            Log.d(TAG, "ksAppLogSDK Init: ");
            Log.d(TAG, "ksAppLogSDK ksChannel: " + ksAppLogSDK.GetKSChannel());
        }

    }

    /**
     * Reads from the activity stored by init, so calling this before init throws
     * NullPointerException.
     */
    public static String PkgName(){

        Log.d(TAG, "PkgName: " + mainActivity.getPackageName());
        return mainActivity.getPackageName();
    }


    /**
     * Saves the flag under the same key that init reads, so the setting holds across restarts.
     */
    public static void SetDebug(boolean open){
        Log.d(TAG, "SetDebug: " + open);
        DebugOpen = open;
        PlayerPrefs.SetBool("DebugOpen", open);
    }

    /**
     * Forwards to every wrapper; if this is called before init, sdks is still null and
     * NullPointerException is thrown.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        sdks.forEach(s->s.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    public void onDestroy(){
        sdks.forEach(s->s.onDestroy());
    }



}
