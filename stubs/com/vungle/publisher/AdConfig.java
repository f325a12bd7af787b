/*
 * Stand-in for the Vungle SDK (an ad service, not rebuilt here): only the members that
 * VungleRewardedVideoAdapter calls, answering from what the adapter passes in.
 */
package com.vungle.publisher;

public class AdConfig {

    private String incentivizedUserId;

    public void setIncentivizedUserId(String incentivizedUserId) {
        this.incentivizedUserId = incentivizedUserId;
    }
}
