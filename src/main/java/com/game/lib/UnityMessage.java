/*
 * Sends JSON messages from Java into the Unity player by calling UnitySendMessage on the GameMain
 * object's Post method. sendMessage wraps a signal, a method name and a map as
 * {"signal","method","data"}. It then posts the string on the UI thread of the activity stored by
 * init, so init must run before any send.
 */
package com.game.lib;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityMessage  implements ISDKInterface{
    private static final String GameObject = "GameMain";
    private static final String Action = "Post";
    private static Activity mainActivity;


    /**
     * A JSONException from building the message is rethrown unchecked, so callers see a
     * RuntimeException.
     */
    public static void sendMessage(String signal, String method, Map<String,Object> map){
        try {
            JSONObject msgObj = new JSONObject();
            msgObj.put("signal", signal);
            msgObj.put("method", method);
            msgObj.put("data", ParseMsgToJson(map));
            sendMessage(msgObj.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Posting through runOnUiThread lets this be called from any thread.
     */
    static void sendMessage(final String msg) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityPlayer.UnitySendMessage(GameObject, Action, msg);
                }
            });
    }

    /**
     * Unlike ParseMsgToJson, this also sends the flat map to Unity directly on the calling thread,
     * then returns the same JSON text.
     */
    static  String ParseMsgToString(Map<String, Object> map)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            UnityPlayer.UnitySendMessage(GameObject, Action, jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return  jsonObject.toString();
    }

    /**
     * Copies each map entry into a new JSONObject; an empty map yields {}.
     */
    static JSONObject ParseMsgToJson(Map<String, Object> map)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return  jsonObject;
    }

    @Override
    public void init(Activity gmActivity) {
        mainActivity = gmActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public enum ESignal
    {
        Wechat,
        Ali,
        OpenInstall
    }

    @Override
    public void onDestroy()
    {

    }
}
