/*
 * Stand-in for the Tapjoy SDK (an ad service, not rebuilt here): only the members that
 * TapjoyRewardedVideoAdapter calls, answering from what the adapter passes in.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {

    private static boolean connected;

    /** Succeeds for a non-empty SDK key and fails otherwise. */
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, TJConnectListener listener) {
        connected = sdkKey != null && !sdkKey.isEmpty();
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    /** The stand-in puts nothing on screen, so it needs no activity. */
    public static void setActivity(Activity activity) {
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
