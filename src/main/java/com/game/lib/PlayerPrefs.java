/*
 * Static wrapper over the app's default SharedPreferences for storing boolean flags. init must run
 * first, because both accessors check the shared editor and skip storage while it is null.
 */
package com.game.lib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PlayerPrefs {
    private static Activity mainActivity;
    private static SharedPreferences preferences;

    private static SharedPreferences.Editor editor;


    public static void init(Activity gmAct) {
        mainActivity = gmAct;
        preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext());

        // One editor is created here and reused by every SetBool call.
        editor = preferences.edit();
    }

    public static void SetBool(String name, boolean value) {
        if (editor != null) {
            editor.putBoolean(name, value);
            // commit writes synchronously, so the value is stored before SetBool returns.
            editor.commit();
        }
    }

    /**
     * Before init, default_value is ignored and false is returned.
     */
    public static boolean GetBool(String name, boolean default_value) {
        if (editor != null) {
            return preferences.getBoolean(name, default_value);
        } else {
            Log.d("PlayerPrefs", "获取的key不存在: " + name);
        }
        return false;
    }

}
