/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): only the members that
 * UnityAdsRewardedVideoAdapter calls, answering from what the adapter passes in.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    /**
     * The real SDK learns the game's placements from its server; the stand-in reads them, comma
     * separated, from this system property.
     */
    public static final String PLACEMENTS_PROPERTY = "unityads.placements";

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static boolean initialized;
    private static IUnityAdsListener listener;
    private static final Set<String> readyPlacements = new HashSet<>();

    public static boolean isInitialized() {
        return initialized;
    }

    /** A non-empty game id initializes the SDK, and each placement the game serves is reported ready. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        if (gameId == null || gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
            return;
        }
        initialized = true;
        for (String placementId : System.getProperty(PLACEMENTS_PROPERTY, "").split(",")) {
            if (!placementId.trim().isEmpty()) {
                readyPlacements.add(placementId.trim());
                listener.onUnityAdsReady(placementId.trim());
            }
        }
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /** A ready placement plays through: start, then finish with COMPLETED. */
    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
