/*
 * Wraps the VunglePub singleton: it forwards pause and resume, initializes it with the configured
 * app id and only the first configured placement, and may set an incentivized user id. After a
 * successful init, adEventListener becomes the only event listener. The adapter then reports the
 * ad as available if it is playable, or starts a load whose result comes back through
 * onAdAvailabilityUpdate. Shows play with the global ad config. Each ad end counts a show, and
 * only completed views are rewarded, before the close is reported.
 */
package com.pridefen.mediationsdk.adapter.vungle;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pridefen.ads.utils.YeLog;
import com.pridefen.mediationsdk.adapter.RewardAdapter;
import com.pridefen.mediationsdk.config.Reward;
import com.pridefen.mediationsdk.config.AdNetwork;
import com.pridefen.mediationsdk.util.CloudmobiError;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

public class VungleRewardedVideoAdapter extends RewardAdapter {

    private String placementId; // placement Id

    private VunglePub vunglePub;

    private String rewardPlacement;

    @Override
    public void onResume(Activity activity) {
        // vunglePub stays null until initialize reaches its enabled branch, so lifecycle calls
        // made before that do nothing.
        if (vunglePub != null) {
            vunglePub.onResume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (vunglePub != null) {
            vunglePub.onPause();
        }
    }

    @Override
    public void initialize(Activity activity, String userId) {
        YeLog.i("VungleAdapter", "initRewardedVideo: ");
        if (!config.isEnabled(AdNetwork.vungle)) {
            rvAvailable = false;
            if (listener != null) {
                listener.onRewardedVideoAvailabilityChanged(false, VungleRewardedVideoAdapter.this);
            }
        } else {
            String appId = config.getAppId(AdNetwork.vungle);
            placementId = config.getFirstPlacement(AdNetwork.vungle);
            vunglePub = VunglePub.getInstance();
            // The user id goes into the global ad config only when it is non-empty. The same
            // config is later passed to playAd, so it applies to every show.
            if (!TextUtils.isEmpty(userId)) {
                AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
                if (globalAdConfig != null) {
                    globalAdConfig.setIncentivizedUserId(userId);
                }
            }
            // Only the configured placement is registered with the SDK at init.
            vunglePub.init(activity, appId, new String[]{placementId}, new VungleInitListener() {
                @Override
                public void onSuccess() {
                    // Listeners are attached only after init succeeds, and clearAndSet replaces
                    // any earlier ones, so events go to this adapter's listener alone.
                    vunglePub.clearAndSetEventListeners(adEventListener);
                    if (vunglePub.isAdPlayable(placementId)) {
                        rvAvailable = true;
                        if (listener != null) {
                            listener.onRewardedVideoAvailabilityChanged(true, VungleRewardedVideoAdapter.this);
                        }
                    } else {
                        // A placement that is not playable yet triggers a load, and availability
                        // is reported later by onAdAvailabilityUpdate.
                        vunglePub.loadAd(placementId);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    rvAvailable = false;
                    if (listener != null) {
                        listener.onRewardedVideoAvailabilityChanged(false, VungleRewardedVideoAdapter.this);
                    }
                }
            });
        }
    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        boolean result = getPlacement(placementId).canShow();
        YeLog.i("VungleAdapter", "isRewardedVideoAvailable: -> " + "isRvAvailable::" + rvAvailable + ", canShow::" + result);
        return rvAvailable && result;
    }

    @Override
    public void showRewardedVideo(String placementId) {
        YeLog.i("VungleAdapter", "showRewardedVideo: ");
        this.rewardPlacement = placementId;
        if (vunglePub != null && vunglePub.isAdPlayable(this.placementId)) {
            vunglePub.playAd(this.placementId, vunglePub.getGlobalAdConfig());
        } else {
            // Here the availability change is sent before the show failure.
            rvAvailable = false;
            if (listener != null) {
                listener.onRewardedVideoAvailabilityChanged(rvAvailable, VungleRewardedVideoAdapter.this);
                listener.onRewardedVideoAdShowFailed(CloudmobiError.buildNoAdsToShowError(VungleRewardedVideoAdapter.this.getAdapterName()), this);
            }
        }
    }

    @Override
    public String getAdapterName() {
        return AdNetwork.vungle.name();
    }

    private final VungleAdEventListener adEventListener = new VungleAdEventListener() {

        @Override
        public void onAdEnd(@NonNull String id, boolean completedView, boolean isCTAClicked) {
            // The reward is looked up and the show counted on every ad end, including views that
            // were not completed. The listener then receives ended, rewarded only when
            // completedView is true, and closed last.
            Reward reward = config.getReward(rewardPlacement);
            increaseShowCount(rewardPlacement);
            if (listener != null) {
                listener.onRewardedVideoAdEnded(VungleRewardedVideoAdapter.this);
                if (completedView) {
                    listener.onRewardedVideoAdRewarded(new Reward(VungleRewardedVideoAdapter.this.getAdapterName(), placementId, reward), VungleRewardedVideoAdapter.this);
                }

                listener.onRewardedVideoAdClosed(VungleRewardedVideoAdapter.this);
            }
        }

        @Override
        public void onAdStart(@NonNull String id) {
            if (listener != null) {
                listener.onRewardedVideoAdOpened(VungleRewardedVideoAdapter.this);

                listener.onRewardedVideoAdStarted(VungleRewardedVideoAdapter.this);
            }
        }

        @Override
        public void onUnableToPlayAd(@NonNull String id, String reason) {
            // A failed play reports a show failure but leaves rvAvailable unchanged.
            if (listener != null) {
                listener.onRewardedVideoAdShowFailed(CloudmobiError.buildNoAdsToShowError(VungleRewardedVideoAdapter.this.getAdapterName()), VungleRewardedVideoAdapter.this);
            }
        }

        @Override
        public void onAdAvailabilityUpdate(@NonNull String s, boolean isAdAvailable) {
            // Updates are applied whatever placement id s they carry; init registers only the
            // configured placement.
            rvAvailable = isAdAvailable;
            if (listener != null) {
                listener.onRewardedVideoAvailabilityChanged(isAdAvailable, VungleRewardedVideoAdapter.this);
            }
        }
    };
}
