/*
 * Singleton that builds one adapter each for Tapjoy, Unity Ads and Vungle when the class loads.
 * Every getAdapter call returns that same instance. Because the adapters are shared, their
 * listener, availability and play counts carry over between callers, including between tests that
 * use this registry.
 */
package com.pridefen.mediationsdk.manager;

import com.pridefen.mediationsdk.adapter.RewardAdapter;
import com.pridefen.mediationsdk.adapter.tapjoy.TapjoyRewardedVideoAdapter;
import com.pridefen.mediationsdk.adapter.unityads.UnityAdsRewardedVideoAdapter;
import com.pridefen.mediationsdk.adapter.vungle.VungleRewardedVideoAdapter;
import com.pridefen.mediationsdk.config.AdNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个有adapter的平台持有一个adapter实例
 */

public class AdapterRegistry {

    private static AdapterRegistry instance = new AdapterRegistry();

    private Map<AdNetwork, RewardAdapter> adapters;

    private AdapterRegistry() {
        adapters = new HashMap<>();
        adapters.put(AdNetwork.tapjoy, new TapjoyRewardedVideoAdapter());
        adapters.put(AdNetwork.unityads, new UnityAdsRewardedVideoAdapter());
        adapters.put(AdNetwork.vungle, new VungleRewardedVideoAdapter());
    }

    public static AdapterRegistry getInstance() {
        return instance;
    }

    /**
     * Gives null for a network without an adapter here.
     */
    public RewardAdapter getAdapter(AdNetwork network) {
        // Any other constant, such as applovin or cloudmobi, gives null.
        return adapters.get(network);
    }
}
