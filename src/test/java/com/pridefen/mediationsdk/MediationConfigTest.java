/*
 * Tests config parsing against the sample-config.json resource. Each test starts from parseSample,
 * which parses the sample and then restores play counts. The tests then check what
 * AdNetworkRegistry and AdConfigManager report for tokens, placements, rewards, max plays, slot
 * priorities and enabled networks, and how malformed JSON and bad entries are handled. Both are
 * singletons, and a failed parse leaves earlier entries in place, so each test sees the sample
 * plus whatever it parses itself.
 */
package com.pridefen.mediationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.pridefen.mediationsdk.config.AdConfigManager;
import com.pridefen.mediationsdk.config.AdNetwork;
import com.pridefen.mediationsdk.config.AdNetworkRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MediationConfigTest {

    /**
     * This is the same singleton the code under test uses, so it reflects the parse in setUp and
     * any parse inside the test.
     */
    private final AdNetworkRegistry registry = AdNetworkRegistry.getInstance();

    /** Parses the sample config and restores the play counts, as the game does at start. */
    static void parseSample() throws IOException {
        // RewardedVideoAdapterTest reuses this method, so both suites start from the same parsed
        // state. A missing resource gives a null stream and the test errors.
        try (InputStream in = MediationConfigTest.class.getResourceAsStream("/sample-config.json")) {
            assertTrue(AdConfigManager.getInstance().parseConfig(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        AdNetworkRegistry.getInstance().restorePlayCounts();
    }

    @Before
    public void setUp() throws IOException {
        parseSample();
    }

    @Test
    public void parsedConfigIsWhatTheRegistryReports() {
        // " tapjoy " is trimmed; admob is not a supported network and is skipped.
        assertEquals(new HashSet<>(Arrays.asList(AdNetwork.tapjoy, AdNetwork.unityads, AdNetwork.vungle, AdNetwork.applovin, AdNetwork.adcolony)),
                AdConfigManager.getInstance().getTokens().keySet());
        assertEquals("tj-sdk-key", registry.getAppId(AdNetwork.tapjoy));
        assertEquals("VUNGLE_RV", registry.getFirstPlacement(AdNetwork.vungle));
        // applovin has a token but no first placement, so null comes back rather than an error.
        assertNull(registry.getFirstPlacement(AdNetwork.applovin));
        assertEquals("coins", registry.getReward("level_end").name);
        assertEquals(50, registry.getReward("level_end").value);
        // A slot absent from the config yields null. Reward's three-argument constructor turns
        // such a null into a null name and a value of 0.
        assertNull(registry.getReward("no_such_slot"));
        // Max plays are keyed by slot and then by network. level_end lets tapjoy play once, which
        // dailyCapStopsShowsAndTheCountIsStored relies on.
        assertEquals(Integer.valueOf(1), AdConfigManager.getInstance().getMaxPlays().get("level_end").get(AdNetwork.tapjoy));
        // daily_bonus has an entry but no per-network caps.
        assertTrue(AdConfigManager.getInstance().getMaxPlays().get("daily_bonus").isEmpty());

        // The sparse array maps each priority number to a network: in level_end, vungle is 0,
        // tapjoy 1 and unityads 2.
        SparseArray<AdNetwork> priorities = registry.getSlotPriorities("level_end");
        assertEquals(AdNetwork.vungle, priorities.get(0));
        assertEquals(AdNetwork.tapjoy, priorities.get(1));
        assertEquals(AdNetwork.unityads, priorities.get(2));
        // A slot without a priority loads in the enum's order.
        SparseArray<AdNetwork> defaults = registry.getSlotPriorities("daily_bonus");
        // There is one entry per constant, six in all, each under its ordinal; tapjoy, for
        // example, sits at key 4.
        assertEquals(AdNetwork.values().length, defaults.size());
        for (AdNetwork network : AdNetwork.values()) {
            assertEquals(network, defaults.get(network.ordinal()));
        }
    }

    @Test
    public void networkIsEnabledOnlyWithItsSdkAndAValidToken() {
        // Vungle, Tapjoy and AdColony need a placement; AppLovin does not.
        assertTrue(registry.isTokenValid(AdNetwork.applovin));
        // adcolony is among the parsed tokens yet is invalid, while cloudmobi has no token at all.
        assertFalse(registry.isTokenValid(AdNetwork.adcolony));
        assertFalse(registry.isTokenValid(AdNetwork.cloudmobi));
        // Being enabled needs both a valid token and the network's SDK classes, and vungle has
        // both.
        assertTrue(registry.isEnabled(AdNetwork.vungle));
        // AppLovin's token is valid, but its SDK is not on the class path.
        assertFalse(registry.isEnabled(AdNetwork.applovin));
    }

    @Test
    public void malformedJsonIsRejectedAndEarlierEntriesStay() {
        // Unbalanced JSON makes parseConfig return false instead of throwing.
        assertFalse(AdConfigManager.getInstance().parseConfig("{\"video_integration\": [}"));
        assertEquals("tj-sdk-key", registry.getAppId(AdNetwork.tapjoy));
    }

    @Test
    public void badPartsAreSkippedAndTheRestIsParsed() {
        // A reward without a numeric value, and a config without video_integration.
        assertTrue(AdConfigManager.getInstance().parseConfig("{\"rewarded_video\": [{\"slot\": \"bad\", \"name\": \"gems\", \"value\": \"ten\"},"
                + " {\"slot\": \"good\", \"name\": \"gems\", \"value\": \"10\"}]}"));
        // "ten" is not numeric, so slot bad gets no reward. Slot good has its value given as the
        // string "10" and still yields 10.
        assertNull(registry.getReward("bad"));
        assertEquals(10, registry.getReward("good").value);
        // An unsupported network in a slot's priority.
        assertTrue(AdConfigManager.getInstance().parseConfig("{\"video_integration\": {\"slot\": [{\"id\": \"s\", \"priority\": {\"admob\": 0, \"vungle\": 1}}]}}"));
        // admob is dropped, leaving one entry: vungle under its priority 1. Key 0 stays empty, so
        // get(0) would give null.
        assertEquals(1, registry.getSlotPriorities("s").size());
        assertEquals(AdNetwork.vungle, registry.getSlotPriorities("s").get(1));
    }
}
