/*
 * Stand-in for the Vungle SDK (an ad service, not rebuilt here): only the members that
 * VungleRewardedVideoAdapter calls, answering from what the adapter passes in.
 */
package com.vungle.publisher;

public interface VungleInitListener {

    void onSuccess();

    void onFailure(Throwable throwable);
}
