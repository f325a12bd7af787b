/*
 * Stand-in for the Tapjoy SDK (an ad service, not rebuilt here): only the members that
 * TapjoyRewardedVideoAdapter calls, answering from what the adapter passes in.
 */
package com.tapjoy;

public class TJError {

    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
