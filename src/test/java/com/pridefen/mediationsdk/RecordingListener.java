/*
 * A RewardAdapterListener that turns each callback into a short string passed to record, and keeps
 * the last reward and error in public fields. Subclasses can override record to send events
 * elsewhere, as RewardedVideoExample does to print them; an override that doesn't call super
 * leaves events empty.
 */
package com.pridefen.mediationsdk;

import com.pridefen.mediationsdk.adapter.RewardAdapter;
import com.pridefen.mediationsdk.adapter.RewardAdapterListener;
import com.pridefen.mediationsdk.config.Reward;
import com.pridefen.mediationsdk.util.CloudmobiError;

import java.util.ArrayList;
import java.util.List;

/** The game's listener in tests and the example: records each event in the order it arrives. */
public class RecordingListener implements RewardAdapterListener {

    /**
     * Tests compare this list with exact sequences, so changing any event's wording breaks those
     * assertions.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Only the latest reward is kept; a second reward overwrites the first.
     */
    public Reward reward;
    public CloudmobiError error;

    protected void record(String event) {
        events.add(event);
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available, RewardAdapter adapter) {
        record("available " + available);
    }

    @Override
    public void onRewardedVideoAdShowFailed(CloudmobiError error, RewardAdapter adapter) {
        this.error = error;
        // The error is dereferenced here, so a null error throws inside the callback.
        record("show failed " + error.code + " " + error.message);
    }

    @Override
    public void onRewardedVideoAdOpened(RewardAdapter adapter) {
        record("opened");
    }

    @Override
    public void onRewardedVideoAdStarted(RewardAdapter adapter) {
        record("started");
    }

    @Override
    public void onRewardedVideoAdEnded(RewardAdapter adapter) {
        record("ended");
    }

    @Override
    public void onRewardedVideoAdRewarded(Reward reward, RewardAdapter adapter) {
        this.reward = reward;
        // With the sample's level_end on Tapjoy this gives "rewarded 50 coins from
        // tapjoy/tj_rewarded". A Reward built for a slot without a reward would give "rewarded 0
        // null from …".
        record("rewarded " + reward.value + " " + reward.name + " from " + reward.network + "/" + reward.placement);
    }

    @Override
    public void onRewardedVideoAdClosed(RewardAdapter adapter) {
        record("closed");
    }
}
