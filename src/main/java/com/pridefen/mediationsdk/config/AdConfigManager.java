/*
 * Turns a JSON config string into per-slot ad settings kept in one shared instance: rewards,
 * network tokens, network placement ids, maximum play counts and network load priorities.
 * parseConfig writes every parsed entry into the static instance's maps. The getters hand those
 * same map objects to AdNetworkRegistry, which reads tokens, rewards, priorities and play limits
 * from them. Until parseConfig has run, every map except the default priority is empty.
 */
package com.pridefen.mediationsdk.config;

import android.text.TextUtils;
import android.util.SparseArray;

import com.pridefen.ads.utils.Utils;
import com.pridefen.ads.utils.YeLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Config数据，创建有关Ad的实例（参数对象）
 */

public class AdConfigManager {

    /**
     * Created eagerly at class load, and parseConfig writes through this reference, so entries
     * from every call land in the same maps.
     */
    private static AdConfigManager instance = new AdConfigManager();

    /**
     * One token per network, so a later "token" entry naming the same network replaces the earlier
     * one.
     */
    private Map<AdNetwork, NetworkToken> tokens;
    /**
     * Keyed by enum ordinal, so iterating in key order follows the declaration order of AdNetwork.
     */
    private SparseArray<AdNetwork> defaultPriority; // 默认network加载广告的优先级
    private Map<String, Map<AdNetwork, String>> placements; // 指定slot下面的平台id信息
    /**
     * Keys are the rank numbers read from JSON, so iterating a slot's array in ascending key order
     * gives its network load order.
     */
    private Map<String, SparseArray<AdNetwork>> priorities; // 指定slot下面的平台加载优先级信息
    private Map<String, Reward> rewards; // 指定slot下面的奖励信息
    /**
     * A value of -1 means the JSON value was missing or not numeric, which
     * RewardVideoConfig.canShow treats as unlimited.
     */
    private Map<String, Map<AdNetwork, Integer>> maxPlays; // 指定slot下面对应的平台的最大播放次数

    private AdConfigManager() {
        this.tokens = new HashMap<>(6);
        this.priorities = new HashMap<>();
        this.defaultPriority = new SparseArray<>();
        for (AdNetwork network : AdNetwork.values()) {
            defaultPriority.put(network.ordinal(), network);
        }
        this.placements = new HashMap<>();
        this.maxPlays = new HashMap<>();
        this.rewards = new HashMap<>();
    }

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * Each getter returns the stored map itself, so a caller's changes alter the config every
     * other reader sees.
     */
    public Map<AdNetwork, NetworkToken> getTokens() {
        return tokens;
    }

    public Map<String, SparseArray<AdNetwork>> getPriorities() {
        return priorities;
    }

    public Map<String, Map<AdNetwork, Integer>> getMaxPlays() {
        return maxPlays;
    }

    public Map<String, Reward> getRewards() {
        return rewards;
    }

    /**
     * Entries from earlier calls stay unless the same key is seen again. Only malformed JSON is
     * reported as false.
     */
    public boolean parseConfig(String jsonString) {
        boolean success = true;
        try {
            // Only this constructor can throw here, because the opt* lookups below return null or
            // defaults instead, so a missing section is skipped silently.
            JSONObject jsonObj = new JSONObject(jsonString);
            // rewarded video
            JSONArray rewardItems = jsonObj.optJSONArray("rewarded_video");
            JSONObject adObj;
            if (rewardItems != null) {
                for (int i = 0; i < rewardItems.length(); i++) {
                    adObj = rewardItems.optJSONObject(i);
                    if (adObj == null)
                        continue;
                    String placement = optFirstString(adObj, "slot");
                    String currencyName = optFirstString(adObj, "name");
                    String currencyValueStr = optFirstString(adObj, "value");
                    int currencyValue;
                    try {
                        // For example, "10" gives 10, while "1.5", "ten" or an absent value throws
                        // NumberFormatException and the entry is skipped.
                        currencyValue = Integer.valueOf(currencyValueStr);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // Rewards are keyed by slot. An empty slot or a value that is not an integer is
                    // dropped, and a later duplicate slot replaces the earlier one.
                    if (!TextUtils.isEmpty(placement))
                        instance.rewards.put(placement, new Reward(currencyName, currencyValue));
                }
            }
            // ad network
            JSONObject nwObj = jsonObj.optJSONObject("video_integration");
            // Both the token and the slot sections live under "video_integration", so if that
            // object is absent, both are skipped.
            JSONArray nwItems = nwObj == null ? null : nwObj.optJSONArray("token");
            if (nwItems != null) {
                for (int i = 0; i < nwItems.length(); i++) {
                    adObj = nwItems.optJSONObject(i);
                    if (adObj == null)
                        continue;
                    // The name is trimmed and must then equal an enum constant exactly, because
                    // valueOf throws IllegalArgumentException for any other string and is only
                    // reached after isSupported accepts it.
                    String nwName = optFirstString(adObj, "appname").trim();
                    if (AdNetwork.isSupported(nwName)) {
                        AdNetwork network = AdNetwork.valueOf(nwName);
                        String appId = optFirstString(adObj, "appid");
                        List<String> rvPlacements = Utils.optStringArrayHelper(adObj, "placements");
                        instance.tokens.put(network, new NetworkToken(nwName, appId, rvPlacements));
                    }
                }
            }
            // Each slot entry gets fresh maps, so a repeated slot id replaces all three of its
            // earlier maps instead of merging with them.
            JSONArray placementItems = nwObj == null ? null : nwObj.optJSONArray("slot");
            if (placementItems != null) {
                for (int i = 0; i < placementItems.length(); i++) {
                    adObj = placementItems.optJSONObject(i);
                    if (adObj == null)
                        continue;
                    //placement id
                    String placeId = optFirstString(adObj, "id");
                    Map<AdNetwork, String> placementMap = new HashMap<>();
                    JSONObject plmtObj = adObj.optJSONObject("placements");
                    if (plmtObj != null) {
                        Iterator<String> keys = plmtObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (AdNetwork.isSupported(key)) {
                                AdNetwork network = AdNetwork.valueOf(key);
                                // Keys that are not supported network names are ignored, and the
                                // value is stored as the string form of whatever the JSON holds.
                                placementMap.put(network, plmtObj.optString(key));
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(placeId))
                        instance.placements.put(placeId, placementMap);
                    // max play
                    Map<AdNetwork, Integer> playMap = new HashMap<>();
                    JSONObject playObj = adObj.optJSONObject("max_play");
                    if (playObj != null) {
                        Iterator<String> keys = playObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (AdNetwork.isSupported(key)) {
                                AdNetwork network = AdNetwork.valueOf(key);
                                // For example, {"vungle":3,"tapjoy":"x"} yields vungle to 3 and
                                // tapjoy to -1, meaning tapjoy is unlimited.
                                playMap.put(network, playObj.optInt(key, -1));
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(placeId))
                        instance.maxPlays.put(placeId, playMap);
                    // priority
                    SparseArray<AdNetwork> priArray = new SparseArray<>();
                    JSONObject priObj = adObj.optJSONObject("priority");
                    if (priObj != null) {
                        Iterator<String> keys = priObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (!AdNetwork.isSupported(key))
                                continue;
                            AdNetwork network = AdNetwork.valueOf(key);
                            // For example, {"applovin":2,"vungle":1} yields {1: vungle, 2:
                            // applovin}, so vungle loads first. Two networks with the same rank
                            // keep only the one iterated last, and a non-numeric rank becomes key
                            // -1, which sorts first.
                            priArray.put(priObj.optInt(key, -1), network);
                        }
                    } else {
                        // The slot gets the defaultPriority object itself rather than a copy, so a
                        // change made through one such slot shows up in every slot without a
                        // "priority" object.
                        priArray = defaultPriority;
                    }
                    if (!TextUtils.isEmpty(placeId))
                        instance.priorities.put(placeId, priArray);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;
            YeLog.i("CloudmobiSDK", "parseFromString: error ->" + e.getMessage());
        }
        return success;
    }

    /**
     * Every call in this class passes a single key.
     */
    private static String optFirstString(JSONObject obj, String... keys) {
        return  Utils.optStringHelper(obj,keys);
    }

}
