/*
 * Base for each ad network's rewarded video adapter: subclasses supply lifecycle, initialization,
 * availability and showing, while this class keeps a play-count config per slot. setConfig stores
 * a config under its slot, getPlacement returns it or loads one from RvConfigStore on first use,
 * and increaseShowCount adds one play to it. Subclasses send their events to the listener given
 * through setListener.
 */
package com.pridefen.mediationsdk.adapter;

import android.app.Activity;

import com.pridefen.mediationsdk.config.AdNetworkRegistry;
import com.pridefen.mediationsdk.config.RewardVideoConfig;
import com.pridefen.mediationsdk.util.RvConfigStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 各平台rewarded video adapter的基类，保存每个slot的播放次数配置
 */

public abstract class RewardAdapter {

    /**
     * Each adapter takes the shared registry instance when it is constructed.
     */
    protected AdNetworkRegistry config = AdNetworkRegistry.getInstance();

    protected RewardAdapterListener listener;

    protected boolean rvAvailable;

    private Map<String, RewardVideoConfig> placements = new HashMap<>(); // 每个slot的播放次数配置

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void initialize(Activity activity, String userId);

    public abstract boolean isRewardedVideoAvailable(String placementId);

    public abstract void showRewardedVideo(String placementId);

    public abstract String getAdapterName();

    public void setListener(RewardAdapterListener listener) {
        this.listener = listener;
    }

    public void setConfig(RewardVideoConfig config) {
        // A later config for the same slot replaces the earlier one.
        placements.put(config.getSlot(), config);
    }

    /**
     * A slot that restorePlayCounts gave no config is loaded from storage the same way, and kept.
     */
    public RewardVideoConfig getPlacement(String slot) {
        RewardVideoConfig rvConfig = placements.get(slot);
        if (rvConfig == null) {
            rvConfig = RvConfigStore.loadConfig(getAdapterName(), slot);
            // The daily reset runs before the config is cached. A count stored on an earlier day
            // therefore starts at zero, as countFromAnEarlierDayIsReset expects.
            rvConfig.resetDaily();
            rvConfig.setSlot(slot);
            placements.put(slot, rvConfig);
        }
        return rvConfig;
    }

    public void increaseShowCount(String slot) {
        // Goes through getPlacement, so counting a slot with no config first loads and caches one.
        getPlacement(slot).addPlayNum();
    }
}
