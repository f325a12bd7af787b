/*
 * Stores each RewardVideoConfig as JSON in preferences under its platform name joined with its
 * slot, and reads it back. Reading falls back to a new config when nothing is stored or the JSON
 * is malformed.
 */
package com.pridefen.mediationsdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.pridefen.ads.utils.PreferenceTools;
import com.pridefen.mediationsdk.config.RewardVideoConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地rewarded平台参数存储
 */

public class RvConfigStore {

    public static void saveConfig(RewardVideoConfig config){
        // The key is a plain concatenation with no separator; for example, platform "vungle" and
        // slot "main" give "vunglemain".
        PreferenceTools.persistString(config.getPlatform().concat(config.getSlot()), config.toJson());
    }

    public static RewardVideoConfig loadConfig(String platform, String slot){
        String data = PreferenceTools.getString(platform.concat(slot));
        Log.e("CTUtils", "getRvConfigFormCache: data -> " + data );
        if (!TextUtils.isEmpty(data)){
            try {
                JSONObject jsonObject = new JSONObject(data);
                return new RewardVideoConfig(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The fallback allows one play and has an empty slot; restorePlayCounts replaces both
        // values right after loading.
        return new RewardVideoConfig(1, platform, "");
    }
}
