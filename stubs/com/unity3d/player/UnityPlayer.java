package com.unity3d.player;

/**
 * Stand-in for the Unity engine, which loads this library and is not served here: it only
 * prints each message with the object and method that would receive it.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("[Unity] " + gameObject + "." + method + ": " + message);
    }
}
