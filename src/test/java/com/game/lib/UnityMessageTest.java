/*
 * Checks that UnityMessage.sendMessage called from a background thread reaches Unity only once the
 * main looper runs. It arrives as one JSON string for GameMain.Post, with null map values left
 * out. System.out is swapped for a buffer around each test because UnityPlayer.UnitySendMessage
 * prints there.
 */
package com.game.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnityMessageTest {
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream unityOutput = new ByteArrayOutputStream();

    @Before
    public void captureUnity() {
        System.setOut(new PrintStream(unityOutput, true));
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    @Test
    public void messageIsPostedToGameMainOnTheUiThreadWithoutNullValues() throws Exception {
        SDKManager.init(Robolectric.buildActivity(Activity.class).setup().get());
        // Drops anything init printed, so only the message is compared.
        unityOutput.reset();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", 0);
        map.put("msg", null);

        Thread sender = new Thread(() ->
                UnityMessage.sendMessage(UnityMessage.ESignal.Wechat.name(), "OnLogin", map));
        sender.start();
        sender.join();
        // The send is only queued for the UI thread, so nothing has printed yet.
        assertEquals("", unityOutput.toString());

        // Runs the queued send; LinkedHashMap keeps code before msg, and msg, being null, is
        // omitted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Unity] GameMain.Post: {\"signal\":\"Wechat\",\"method\":\"OnLogin\",\"data\":{\"code\":0}}",
                unityOutput.toString().trim());
    }
}
