/*
 * Initializes Unity Ads with the configured game id and follows the first configured placement,
 * reporting its readiness to the listener through rvAvailable. Every Unity callback carries a
 * placement id, and only ids equal to the configured one are handled. When the SDK is already
 * initialized, readiness is read straight away instead of waiting for a ready callback. After each
 * finish the close is reported, the reward is sent only for completed views, and availability is
 * read again from the SDK.
 */
package com.pridefen.mediationsdk.adapter.unityads;

import android.app.Activity;
import android.text.TextUtils;

import com.pridefen.ads.utils.YeLog;
import com.pridefen.mediationsdk.adapter.RewardAdapter;
import com.pridefen.mediationsdk.config.Reward;
import com.pridefen.mediationsdk.config.AdNetwork;
import com.pridefen.mediationsdk.util.CloudmobiError;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsRewardedVideoAdapter extends RewardAdapter {

    private String placementId; // placement Id

    private Activity activity;// Activity reference

    /**
     * The mediation placement id given to showRewardedVideo. It is used only to count the show and
     * look up the reward; the Unity placement shown is always the configured placementId.
     */
    private String rewardPlacement;

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void initialize(Activity activity, String userId) {
        YeLog.i("UnityadsAdapter", "initRewardedVideo:");
        this.activity = activity;
        if (!config.isEnabled(AdNetwork.unityads)) {
            rvAvailable = false;
            if (listener != null) {
                listener.onRewardedVideoAvailabilityChanged(false, UnityAdsRewardedVideoAdapter.this);
            }
        } else {
            String gameId = config.getAppId(AdNetwork.unityads);
            placementId = config.getFirstPlacement(AdNetwork.unityads);
            // The listener passed here receives all later ready, start and finish events. On an
            // already initialized SDK no ready event is awaited, so isReady is asked once and its
            // answer reported.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(activity, gameId, unityAdsListener);
            } else {
                rvAvailable = UnityAds.isReady(placementId);
                if (listener != null) {
                    listener.onRewardedVideoAvailabilityChanged(rvAvailable, UnityAdsRewardedVideoAdapter.this);
                }
            }
        }
    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        boolean result = getPlacement(placementId).canShow();
        YeLog.i("UnityadsAdapter", "isRewardedVideoAvailable: -> " + "isRvAvailable::" + rvAvailable + ", canShow::" + result);
        return rvAvailable && result;
    }

    @Override
    public void showRewardedVideo(String placementId) {
        YeLog.i("UnityadsAdapter", "showRewardedVideo");
        this.rewardPlacement = placementId;
        // The Unity placement id from the configuration is used, not the parameter. The activity
        // stored by initialize is needed, so a show before initialize reports a failure.
        if (activity != null && UnityAds.isReady(this.placementId)) {
            UnityAds.show(activity, this.placementId);
        } else {
            if (listener != null) {
                listener.onRewardedVideoAdShowFailed(CloudmobiError.buildNoAdsToShowError(UnityAdsRewardedVideoAdapter.this.getAdapterName()), this);
                rvAvailable = false;
                listener.onRewardedVideoAvailabilityChanged(rvAvailable, UnityAdsRewardedVideoAdapter.this);
            }
        }
    }

    @Override
    public String getAdapterName() {
        return AdNetwork.unityads.name();
    }

    private IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            // An empty or foreign placement id leaves availability as it was.
            if (!TextUtils.isEmpty(placementId) && placementId.equals(UnityAdsRewardedVideoAdapter.this.placementId)) {
                rvAvailable = true;
                if (listener != null) {
                    listener.onRewardedVideoAvailabilityChanged(rvAvailable, UnityAdsRewardedVideoAdapter.this);
                }
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            if (!TextUtils.isEmpty(placementId) && placementId.equals(UnityAdsRewardedVideoAdapter.this.placementId)) {
                if (listener != null) {
                    // Unity gives a single start event, so both opened and started are sent from
                    // it, in that order.
                    listener.onRewardedVideoAdOpened(UnityAdsRewardedVideoAdapter.this);

                    listener.onRewardedVideoAdStarted(UnityAdsRewardedVideoAdapter.this);
                }
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (!TextUtils.isEmpty(placementId) && placementId.equals(UnityAdsRewardedVideoAdapter.this.placementId)) {
                // The show is counted and the reward looked up on every finish of this placement,
                // so skipped videos are counted too.
                increaseShowCount(rewardPlacement);
                Reward reward = config.getReward(rewardPlacement);
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(UnityAdsRewardedVideoAdapter.this);
                    // Only a COMPLETED finish sends ended and rewarded. A SKIPPED or ERROR finish
                    // sends only the close that came before it.
                    if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
                        listener.onRewardedVideoAdEnded(UnityAdsRewardedVideoAdapter.this);
                        listener.onRewardedVideoAdRewarded(new Reward(UnityAdsRewardedVideoAdapter.this.getAdapterName(), UnityAdsRewardedVideoAdapter.this.placementId, reward), UnityAdsRewardedVideoAdapter.this);
                    }
                }
                // Readiness is read again after the ad, so the reported availability matches
                // whatever the SDK has loaded by now.
                rvAvailable = UnityAds.isReady(UnityAdsRewardedVideoAdapter.this.placementId);
                if (listener != null) {
                    listener.onRewardedVideoAvailabilityChanged(rvAvailable, UnityAdsRewardedVideoAdapter.this);
                }
            }
        }


        // SDK errors change neither availability nor listener state.
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    };

}
