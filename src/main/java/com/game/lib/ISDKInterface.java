/*
 * Lifecycle contract for every SDK wrapper; SDKManager calls these on each registered wrapper in
 * order.
 */
package com.game.lib;

import android.app.Activity;

public interface ISDKInterface {
    public void init(Activity gmActivity);
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public void onDestroy();
}
