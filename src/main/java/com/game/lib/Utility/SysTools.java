/*
 * Only keeps the Activity passed to init, in a static field shared by all instances; permission
 * results and destroy are accepted and ignored.
 */
package com.game.lib.Utility;

import android.app.Activity;

import com.game.lib.ISDKInterface;

public class SysTools implements ISDKInterface {
    private static Activity mainActivity;

    @Override
    public void init(Activity gmActivity) {
        mainActivity = gmActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy()
    {

    }
}
