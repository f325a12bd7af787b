/*
 * Stand-in for the Tapjoy SDK (an ad service, not rebuilt here): only the members that
 * TapjoyRewardedVideoAdapter calls, answering from what the adapter passes in.
 */
package com.tapjoy;

public interface TJActionRequest {
}
