package com.pridefen.mediationsdk.adapter;

import com.pridefen.mediationsdk.config.Reward;
import com.pridefen.mediationsdk.util.CloudmobiError;

/**
 * Receives an adapter's rewarded video events. The game that embeds the SDK hands one in through
 * RewardAdapter.setListener.
 */
public interface RewardAdapterListener {

    void onRewardedVideoAvailabilityChanged(boolean available, RewardAdapter adapter);

    void onRewardedVideoAdShowFailed(CloudmobiError error, RewardAdapter adapter);

    void onRewardedVideoAdOpened(RewardAdapter adapter);

    void onRewardedVideoAdStarted(RewardAdapter adapter);

    void onRewardedVideoAdEnded(RewardAdapter adapter);

    void onRewardedVideoAdRewarded(Reward reward, RewardAdapter adapter);

    void onRewardedVideoAdClosed(RewardAdapter adapter);
}
