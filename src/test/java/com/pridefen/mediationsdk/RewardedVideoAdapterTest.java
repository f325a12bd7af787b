/*
 * Drives the shared adapters from AdapterRegistry through initialize and a single show, recording
 * events with RecordingListener. The tests check each network's callback order, the reward
 * delivered, the daily play cap and the stored counts. setUp sets the Unity Ads placements
 * property, parses the sample config, and builds a fresh activity and listener. The registry
 * adapters keep state from earlier use, so showBeforeTheAdIsReadyFails constructs new instances
 * instead.
 */
package com.pridefen.mediationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridefen.mediationsdk.adapter.RewardAdapter;
import com.pridefen.mediationsdk.adapter.tapjoy.TapjoyRewardedVideoAdapter;
import com.pridefen.mediationsdk.adapter.unityads.UnityAdsRewardedVideoAdapter;
import com.pridefen.mediationsdk.adapter.vungle.VungleRewardedVideoAdapter;
import com.pridefen.mediationsdk.config.AdConfigManager;
import com.pridefen.mediationsdk.config.AdNetwork;
import com.pridefen.mediationsdk.config.AdNetworkRegistry;
import com.pridefen.mediationsdk.config.RewardVideoConfig;
import com.pridefen.mediationsdk.manager.AdapterRegistry;
import com.pridefen.mediationsdk.util.RvConfigStore;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdapterTest {

    /**
     * In the sample config this slot rewards 50 coins and allows tapjoy one play.
     */
    private static final String SLOT = "level_end";

    private Activity activity;
    private RecordingListener listener;

    @Before
    public void setUp() throws Exception {
        // UnityAds.initialize reads this property to mark placements ready, so it must be set
        // before any adapter initializes. Without it, the unityads show finds nothing ready.
        System.setProperty(UnityAds.PLACEMENTS_PROPERTY, "rewardedVideo");
        MediationConfigTest.parseSample();
        // Robolectric's setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listener = new RecordingListener();
    }

    /** Initializes the network's adapter from AdapterRegistry, checks it is available, and shows once. */
    private RewardAdapter showOnce(AdNetwork network, String slot) {
        // The same shared instance is returned and re-initialized on every call.
        RewardAdapter adapter = AdapterRegistry.getInstance().getAdapter(network);
        adapter.setListener(listener);
        adapter.initialize(activity, "player-1");
        assertTrue(adapter.isRewardedVideoAvailable(slot));
        // Clears the events from initialization, such as "available true", so the assertions see
        // only what the show produces.
        listener.events.clear();
        adapter.showRewardedVideo(slot);
        return adapter;
    }

    private void assertReward(String network, String placement) {
        assertEquals("coins", listener.reward.name);
        assertEquals(50, listener.reward.value);
        assertEquals(network, listener.reward.network);
        assertEquals(placement, listener.reward.placement);
    }

    @Test
    public void tapjoyShowSendsEventsAndRequestsTheNextAd() {
        showOnce(AdNetwork.tapjoy, SLOT);
        // The expected order is: opened and unavailable at show; started and ended around the
        // video; the reward; closed; then available again once the next ad is requested.
        assertEquals(Arrays.asList("opened", "available false", "started", "ended",
                "rewarded 50 coins from tapjoy/tj_rewarded", "closed", "available true"), listener.events);
        assertReward("tapjoy", "tj_rewarded");
    }

    @Test
    public void unityAdsShowSendsEventsAndReadsAvailabilityBack() {
        showOnce(AdNetwork.unityads, SLOT);
        // Unity Ads reports closed before ended and never reports "available false". The final
        // "available true" comes from reading readiness back after the show.
        assertEquals(Arrays.asList("opened", "started", "closed", "ended",
                "rewarded 50 coins from unityads/rewardedVideo", "available true"), listener.events);
        assertReward("unityads", "rewardedVideo");
    }

    @Test
    public void vungleShowSendsEventsAndUsesTheAdUp() {
        showOnce(AdNetwork.vungle, SLOT);
        // Vungle sends no availability event after closing.
        assertEquals(Arrays.asList("opened", "started", "available false", "ended",
                "rewarded 50 coins from vungle/VUNGLE_RV", "closed"), listener.events);
        assertReward("vungle", "VUNGLE_RV");
    }

    @Test
    public void dailyCapStopsShowsAndTheCountIsStored() {
        RewardAdapter adapter = showOnce(AdNetwork.tapjoy, SLOT);
        // Tapjoy has its next ad ready, but max_play 1 is reached.
        assertEquals("available true", listener.events.get(listener.events.size() - 1));
        // The count of 1 has reached the cap of 1, so the adapter reports unavailable even though
        // Tapjoy is ready.
        assertFalse(adapter.isRewardedVideoAvailable(SLOT));
        // The play was stored, so a fresh load from RvConfigStore reads 1.
        assertEquals(1, RvConfigStore.loadConfig("tapjoy", SLOT).getPlayNum());
    }

    @Test
    public void slotWithoutMaxPlayIsLoadedAndSavedUnderItsOwnKey() {
        // daily_bonus has no max_play entry, so getPlacement loads its config from RvConfigStore,
        // and the play is saved under the daily_bonus key.
        showOnce(AdNetwork.tapjoy, "daily_bonus");
        // daily_bonus rewards gems rather than coins.
        assertEquals("gems", listener.reward.name);
        assertEquals(1, RvConfigStore.loadConfig("tapjoy", "daily_bonus").getPlayNum());
    }

    @Test
    public void countFromAnEarlierDayIsReset() throws Exception {
        // A stored count of 1 against a maxPlay of 1 would block shows. Its time of 0 lies on an
        // earlier day, so it should be reset.
        RvConfigStore.saveConfig(new RewardVideoConfig(new JSONObject()
                .put("maxPlay", 1).put("playNum", 1).put("platform", "tapjoy").put("slot", SLOT).put("time", 0)));
        AdNetworkRegistry.getInstance().restorePlayCounts();
        RewardVideoConfig config = AdapterRegistry.getInstance().getAdapter(AdNetwork.tapjoy).getPlacement(SLOT);
        // The earlier day's count of 1 is back to 0, so canShow is true despite the maxPlay of 1.
        assertEquals(0, config.getPlayNum());
        assertTrue(config.canShow());
    }

    @Test
    public void showBeforeTheAdIsReadyFails() {
        // These are new instances that were never initialized, so none has an ad ready.
        List<RewardAdapter> adapters = Arrays.asList(new TapjoyRewardedVideoAdapter(),
                new UnityAdsRewardedVideoAdapter(), new VungleRewardedVideoAdapter());
        for (RewardAdapter adapter : adapters) {
            RecordingListener events = new RecordingListener();
            adapter.setListener(events);
            adapter.showRewardedVideo(SLOT);
            assertTrue(events.events.contains("available false"));
            // There are exactly two events: "available false" and the show-failed message that
            // carries the adapter's name.
            assertEquals(2, events.events.size());
            assertTrue(events.error.message.contains(adapter.getAdapterName()));
        }
    }

    @Test
    public void networkWithoutAValidTokenIsUnavailableAtInitialize() {
        // tapjoy and vungle lack a placement and unityads has an empty app id, so every token is
        // invalid. The test expects them to replace the sample's tokens for these networks.
        assertTrue(AdConfigManager.getInstance().parseConfig("{\"video_integration\": {\"token\": ["
                + "{\"appname\": \"tapjoy\", \"appid\": \"tj-sdk-key\"},"
                + "{\"appname\": \"unityads\", \"appid\": \"\", \"placements\": [\"rewardedVideo\"]},"
                + "{\"appname\": \"vungle\", \"appid\": \"vungle-app-id\"}]}}"));
        for (AdNetwork network : Arrays.asList(AdNetwork.tapjoy, AdNetwork.unityads, AdNetwork.vungle)) {
            RewardAdapter adapter = AdapterRegistry.getInstance().getAdapter(network);
            RecordingListener events = new RecordingListener();
            adapter.setListener(events);
            adapter.initialize(activity, "player-1");
            assertEquals(Arrays.asList("available false"), events.events);
            assertFalse(adapter.isRewardedVideoAvailable(SLOT));
        }
    }
}
