/*
 * Checks under Robolectric that PlayerPrefs.SetBool writes straight through to the app's default
 * SharedPreferences, and that GetBool returns the caller's default for a key never set.
 */
package com.game.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerPrefsTest {

    @Test
    public void boolIsSavedAtOnceAndAMissingKeyGivesTheDefault() {
        PlayerPrefs.init(Robolectric.buildActivity(Activity.class).setup().get());

        PlayerPrefs.SetBool("Music", true);

        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("Music", false));
        assertTrue(PlayerPrefs.GetBool("Music", false));
        // Sound is never set, so each call returns its own default: true, then false.
        assertTrue(PlayerPrefs.GetBool("Sound", true));
        assertFalse(PlayerPrefs.GetBool("Sound", false));
    }
}
