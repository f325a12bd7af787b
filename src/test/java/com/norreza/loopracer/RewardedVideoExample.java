package com.norreza.loopracer;

import android.app.Activity;

import com.pridefen.mediationsdk.RecordingListener;
import com.pridefen.mediationsdk.adapter.RewardAdapter;
import com.pridefen.mediationsdk.config.AdConfigManager;
import com.pridefen.mediationsdk.config.AdNetwork;
import com.pridefen.mediationsdk.config.AdNetworkRegistry;
import com.pridefen.mediationsdk.manager.AdapterRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README example: plays the game's part on the app started from its manifest. It reads the
 * mediation config named by -Dexample.config and shows one rewarded video through each adapter
 * for the slot named by -Dexample.slot (level_end by default). The test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoExample {

    @Test
    public void run() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("example.config"))), StandardCharsets.UTF_8);
        System.out.println("parseConfig: " + AdConfigManager.getInstance().parseConfig(json));
        AdNetworkRegistry.getInstance().restorePlayCounts();
        String slot = System.getProperty("example.slot", "level_end");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (final AdNetwork network : new AdNetwork[]{AdNetwork.tapjoy, AdNetwork.unityads, AdNetwork.vungle}) {
            RewardAdapter adapter = AdapterRegistry.getInstance().getAdapter(network);
            adapter.setListener(new RecordingListener() {
                @Override
                protected void record(String event) {
                    System.out.println(network + ": " + event);
                }
            });
            adapter.initialize(activity, "player-1");
            System.out.println(network + ": isRewardedVideoAvailable(" + slot + ") = " + adapter.isRewardedVideoAvailable(slot));
            adapter.showRewardedVideo(slot);
            System.out.println(network + ": isRewardedVideoAvailable(" + slot + ") after the show = " + adapter.isRewardedVideoAvailable(slot));
        }
    }
}
