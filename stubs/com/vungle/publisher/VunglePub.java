/*
 * Stand-in for the Vungle SDK (an ad service, not rebuilt here): only the members that
 * VungleRewardedVideoAdapter calls, answering from what the adapter passes in.
 */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private final AdConfig globalAdConfig = new AdConfig();
    private final List<VungleAdEventListener> eventListeners = new ArrayList<>();
    private final Set<String> placements = new HashSet<>();
    private final Set<String> playableAds = new HashSet<>();

    public static VunglePub getInstance() {
        return instance;
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    /** Succeeds for a non-empty app id and fails otherwise. */
    public void init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onFailure(new IllegalArgumentException("empty app id"));
            return;
        }
        placements.addAll(Arrays.asList(placementIds));
        listener.onSuccess();
    }

    public void clearAndSetEventListeners(VungleAdEventListener... listeners) {
        eventListeners.clear();
        eventListeners.addAll(Arrays.asList(listeners));
    }

    public boolean isAdPlayable(String placementId) {
        return playableAds.contains(placementId);
    }

    /** A placement given to init becomes playable, and its availability is reported. */
    public void loadAd(String placementId) {
        if (placements.contains(placementId) && playableAds.add(placementId)) {
            for (VungleAdEventListener listener : eventListeners) {
                listener.onAdAvailabilityUpdate(placementId, true);
            }
        }
    }

    /** A playable ad plays through to a completed view and is used up. */
    public void playAd(String placementId, AdConfig adConfig) {
        boolean playable = playableAds.remove(placementId);
        for (VungleAdEventListener listener : eventListeners) {
            if (playable) {
                listener.onAdStart(placementId);
                listener.onAdAvailabilityUpdate(placementId, false);
                listener.onAdEnd(placementId, true, false);
            } else {
                listener.onUnableToPlayAd(placementId, "ad not playable");
            }
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
