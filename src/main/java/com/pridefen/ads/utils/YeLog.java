/*
 * Passes info-level messages straight to Android's Log under the given tag.
 */
package com.pridefen.ads.utils;

import android.util.Log;

public class YeLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
