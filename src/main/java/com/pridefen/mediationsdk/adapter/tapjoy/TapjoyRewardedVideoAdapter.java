/*
 * Connects the Tapjoy SDK with the configured app key, then loads content for the first configured
 * Tapjoy placement. The shared rvAvailable flag is raised or cleared by the connect, placement and
 * video callbacks, and each change is pushed to the listener. initialize must run before
 * showRewardedVideo, because the placement object only exists after a successful connect. A show
 * counts toward the placement and pays a reward only when the video listener reports completion;
 * dismissing the ad starts loading the next one.
 */
package com.pridefen.mediationsdk.adapter.tapjoy;

import android.app.Activity;

import com.pridefen.ads.utils.YeLog;
import com.pridefen.mediationsdk.adapter.RewardAdapter;
import com.pridefen.mediationsdk.config.Reward;
import com.pridefen.mediationsdk.config.AdNetwork;
import com.pridefen.mediationsdk.util.CloudmobiError;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyRewardedVideoAdapter extends RewardAdapter {

    /**
     * Placement callbacks compare the incoming placement's name with this value, so events for any
     * other Tapjoy placement are ignored.
     */
    private String placementName;// placement name to show content

    private TJPlacement placement;

    private Activity activity;

    /**
     * Set by showRewardedVideo before the ad plays, so the completion callback can count the show
     * and look up the reward for the mediation placement the caller asked for.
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
        YeLog.i("TapjoyAdapter", "initRewardedVideo: ");
        this.activity = activity;
        // When the network is disabled, unavailability is reported at once and the Tapjoy SDK is
        // never contacted.
        if (!config.isEnabled(AdNetwork.tapjoy)) {
            rvAvailable = false;
            if (listener != null) {
                listener.onRewardedVideoAvailabilityChanged(false, this);
            }
        } else {
            String appKey = config.getAppId(AdNetwork.tapjoy);
            placementName = config.getFirstPlacement(AdNetwork.tapjoy);
            Hashtable<String, Object> connectFlags = new Hashtable<>();
            // The application context is passed to connect rather than the activity itself.
            // Loading continues in requestPlacement only after onConnectSuccess; a failed connect
            // reports unavailability, but only when a listener is attached.
            Tapjoy.connect(activity.getApplicationContext(), appKey, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    requestPlacement();
                }

                @Override
                public void onConnectFailure() {
                    if (listener != null) {
                        rvAvailable = false;
                        listener.onRewardedVideoAvailabilityChanged(false, TapjoyRewardedVideoAdapter.this);
                    }
                }
            });
        }
    }

    private void requestPlacement() {
        // Tapjoy is given the activity before the placement is built, so the SDK has an activity
        // in which to show content.
        Tapjoy.setActivity(activity);
        if (!Tapjoy.isConnected()) {
            if (listener != null) {
                rvAvailable = false;
                listener.onRewardedVideoAvailabilityChanged(false, TapjoyRewardedVideoAdapter.this);
            }
        } else {
            // The placement is created with both listeners attached. requestContent only starts
            // the load; rvAvailable becomes true later, when onContentReady fires for this
            // placement name.
            placement = Tapjoy.getPlacement(placementName, placementListener);
            placement.setVideoListener(videoListener);
            if (placement != null) {
                placement.requestContent();
            }
        }
    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        // Availability needs both the inherited per-placement check and the loaded-content flag.
        // For example, if content is ready (rvAvailable true) but canShow returns false, the
        // method returns false.
        boolean result = getPlacement(placementId).canShow();
        YeLog.i("TapjoyAdapter", "isRewardedVideoAvailable: -> " + "isRvAvailable::" + rvAvailable + ", canShow::" + result);
        return rvAvailable && result;
    }

    @Override
    public void showRewardedVideo(String placementId) {
        YeLog.i("TapjoyAdapter", "showRewardedVideo: ");
        this.rewardPlacement = placementId;
        // Content that is not ready produces a show failure followed by an availability of false,
        // so the mediation layer stops offering this adapter.
        if (placement != null && placement.isContentReady()) {
            placement.showContent();
        } else {
            if (listener != null) {
                listener.onRewardedVideoAdShowFailed(CloudmobiError.buildNoAdsToShowError(TapjoyRewardedVideoAdapter.this.getAdapterName()), this);

                rvAvailable = false;
                listener.onRewardedVideoAvailabilityChanged(rvAvailable, TapjoyRewardedVideoAdapter.this);
            }
        }
    }

    @Override
    public String getAdapterName() {
        return AdNetwork.tapjoy.name();
    }

    private TJPlacementListener placementListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {}

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
            // The name check keeps failures for other placements from clearing this adapter's
            // availability.
            if (placementName.equals(tjPlacement.getName())) {
                if (listener != null) {
                    rvAvailable = false;
                    listener.onRewardedVideoAvailabilityChanged(rvAvailable, TapjoyRewardedVideoAdapter.this);
                }
            }
        }

        @Override
        public void onContentReady(TJPlacement tjPlacement) {
            if (placementName.equals(tjPlacement.getName())) {
                if (listener != null) {
                    rvAvailable = true;
                    listener.onRewardedVideoAvailabilityChanged(rvAvailable, TapjoyRewardedVideoAdapter.this);
                }
            }
        }

        @Override
        public void onContentShow(TJPlacement tjPlacement) {
            if (placementName.equals(tjPlacement.getName())) {
                if (listener != null) {
                    listener.onRewardedVideoAdOpened(TapjoyRewardedVideoAdapter.this);

                    // Once content is on screen it is used up, so availability drops to false
                    // right away. It comes back only after the reload that starts in
                    // onContentDismiss.
                    rvAvailable = false;
                    listener.onRewardedVideoAvailabilityChanged(rvAvailable, TapjoyRewardedVideoAdapter.this);
                }
            }
        }

        @Override
        public void onContentDismiss(TJPlacement tjPlacement) {
            if (placementName.equals(tjPlacement.getName())) {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(TapjoyRewardedVideoAdapter.this);
                }
                // request the next ad once the current one is closed
                if (placement != null) {
                    placement.requestContent();
                }
            }
        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

        }
    };// end of placementListener

    /**
     * Only video start and completion are forwarded; onVideoError does nothing, so a failed video
     * changes neither availability nor reward state.
     */
    private TJPlacementVideoListener videoListener = new TJPlacementVideoListener() {
        @Override
        public void onVideoStart(TJPlacement tjPlacement) {
            if (listener != null) {
                listener.onRewardedVideoAdStarted(TapjoyRewardedVideoAdapter.this);
            }
        }

        @Override
        public void onVideoError(TJPlacement tjPlacement, String s) {

        }

        @Override
        public void onVideoComplete(TJPlacement tjPlacement) {
            // Completion is the only path to a reward here, since onRewardRequest is empty. The
            // show is counted and the reward looked up under rewardPlacement. The Reward object
            // itself carries the Tapjoy placementName.
            increaseShowCount(rewardPlacement);
            Reward reward = config.getReward(rewardPlacement);
            if (listener != null) {
                listener.onRewardedVideoAdEnded(TapjoyRewardedVideoAdapter.this);
                listener.onRewardedVideoAdRewarded(new Reward(TapjoyRewardedVideoAdapter.this.getAdapterName(), placementName, reward), TapjoyRewardedVideoAdapter.this);
            }
        }
    };// end of videoListener

}
