/*
 * Decides which ad networks are usable by checking whether each SDK's class can be loaded and
 * whether AdConfigManager holds a valid token for it. It also looks up rewards and priorities per
 * slot from the parsed config. restorePlayCounts takes the configured per-slot play limits, merges
 * them into each network's stored play state, and hands the result to the registered adapters. All
 * of these lookups assume parseConfig has already run; before that they yield null or false.
 */
package com.pridefen.mediationsdk.config;

import android.text.TextUtils;
import android.util.SparseArray;

import com.pridefen.mediationsdk.adapter.RewardAdapter;
import com.pridefen.mediationsdk.manager.AdapterRegistry;
import com.pridefen.mediationsdk.util.RvConfigStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 获取广告平台实例和属性信息
 */

public class AdNetworkRegistry {

    private static AdNetworkRegistry instance = new AdNetworkRegistry();

    /**
     * A network with no entry here is never reported as available.
     */
    private Map<AdNetwork, String> classNames;
    private AdConfigManager configManager;

    private AdNetworkRegistry() {
        classNames = new HashMap<>();
        classNames.put(AdNetwork.cloudmobi, "com.pridefen.videoads.api.CTRewardInterstitialAd");
        classNames.put(AdNetwork.applovin, "com.applovin.sdk.AppLovinSdk");
        classNames.put(AdNetwork.vungle, "com.vungle.publisher.VunglePub");
        classNames.put(AdNetwork.unityads, "com.unity3d.ads.UnityAds");
        classNames.put(AdNetwork.tapjoy, "com.tapjoy.Tapjoy");
        classNames.put(AdNetwork.adcolony, "com.adcolony.sdk.AdColony");
        configManager = AdConfigManager.getInstance();
    }

    public static AdNetworkRegistry getInstance() {
        return instance;
    }

    public boolean isSdkAvailable(AdNetwork network) {
        boolean available = false;
        if (classNames.containsKey(network)) {
            try {
                // Only whether the class can be found matters; the loaded Class object is
                // discarded.
                Class.forName(classNames.get(network));
                available = true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return available;
    }

    /**
     * A network is enabled when its SDK is on the classpath and its token is valid.
     */
    public boolean isEnabled(AdNetwork network) {
        return isSdkAvailable(network) && isTokenValid(network);
    }

    private NetworkToken getToken(AdNetwork network) {
        Map<AdNetwork, NetworkToken> tokens = configManager.getTokens();
        return tokens != null && tokens.containsKey(network) ? tokens.get(network) : null;
    }

    public boolean isTokenValid(AdNetwork network) {
        NetworkToken token = getToken(network);
        if(token!=null){
            String appId = token.appId;
            List<String> placements = token.placements;
            // For example, applovin with a non-empty app id and no placements is valid, while
            // vungle, tapjoy or adcolony in the same state is not.
            return !TextUtils.isEmpty(appId) && (!((network.equals(AdNetwork.vungle) || network.equals(AdNetwork.tapjoy) || network.equals(AdNetwork.adcolony)) && placements.size() <= 0));
        }else {
            return false;
        }
    }

    public String getAppId(AdNetwork network) {
        NetworkToken token = getToken(network);
        return token != null ? token.appId : null;
    }

    /**
     * Returns null when the network has no token or its placement list is empty.
     */
    public String getFirstPlacement(AdNetwork network) {
        NetworkToken token = getToken(network);
        String firstPlacement = null;
        if (token != null) {
            List<String> placements = token.placements;
            if (placements.size() > 0) {
                firstPlacement = placements.get(0);
            }
        }
        return firstPlacement;
    }

    public Reward getReward(String placement) {
        Map<String, Reward> rewards = configManager.getRewards();
        return rewards != null && rewards.containsKey(placement) ? rewards.get(placement) : null;
    }

    public SparseArray<AdNetwork> getSlotPriorities(String placement) {
        Map<String, SparseArray<AdNetwork>> priorities = configManager.getPriorities();
        return priorities != null && priorities.containsKey(placement) ? priorities.get(placement) : null;
    }

    /**
     * For each slot and network with a configured limit, loads the stored play state, clears the
     * count if the last activity fell on an earlier day, then applies the current limit and slot.
     * Nothing is written back here; the store is only written by addPlayNum.
     */
    public void restorePlayCounts() {
        Map<String, Map<AdNetwork, Integer>> maxPlays = configManager.getMaxPlays(); // 指定slot下面对应的平台的最大播放次数
        for (String key : maxPlays.keySet()) {
            Map<AdNetwork, Integer> map = maxPlays.get(key);
            Set<AdNetwork> keys = map.keySet();
            if (!keys.isEmpty()) {
                for (AdNetwork k : keys) {
                    Integer maxPlay = map.get(k);
                    RewardVideoConfig rewardVideoConfig = RvConfigStore.loadConfig(k.name(), key);
                    rewardVideoConfig.resetDaily();
                    rewardVideoConfig.setMaxPlay(maxPlay);
                    rewardVideoConfig.setSlot(key);
                    // A network with no registered adapter still has its config loaded and reset,
                    // but that config is then dropped.
                    RewardAdapter adapter = AdapterRegistry.getInstance().getAdapter(k);
                    if (adapter != null) {
                        adapter.setConfig(rewardVideoConfig);
                    }
                }
            }
        }
    }
}
