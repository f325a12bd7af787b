/*
 * Stand-in for the Vungle SDK (an ad service, not rebuilt here): only the members that
 * VungleRewardedVideoAdapter calls, answering from what the adapter passes in.
 */
package com.vungle.publisher;

public interface VungleAdEventListener {

    void onAdEnd(String placementId, boolean completedView, boolean isCTAClicked);

    void onAdStart(String placementId);

    void onUnableToPlayAd(String placementId, String reason);

    void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable);
}
