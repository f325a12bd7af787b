/*
 * Tracks how often one network has played in one slot against a daily maximum, together with the
 * time of the last reset or play. resetDaily clears the count once that time falls on an earlier
 * calendar day, canShow compares the count with the maximum, and addPlayNum increments the count
 * and saves it through RvConfigStore. toJson and the JSONObject constructor use the same keys, so
 * state round-trips through storage.
 */
package com.pridefen.mediationsdk.config;

import android.util.Log;

import com.pridefen.mediationsdk.util.RvConfigStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有关RewardedVideo加载播放的参数配置，包括次数限制，访问時间，平台id
 */

public class RewardVideoConfig {

    private int maxPlay;
    private int playNum;
    private String platform;
    /**
     * Epoch milliseconds of creation, last reset or last play; only its calendar day matters.
     */
    private long time;
    private String slot;

    public RewardVideoConfig(int maxPlay, String platform, String slot) {
        this.maxPlay = maxPlay;
        this.playNum = 0;
        this.platform = platform;
        this.slot = slot;
        this.time = System.currentTimeMillis();
    }

    /**
     * Missing keys default to 0 or "", so a stored object without "maxPlay" gets a limit of 0, and
     * canShow is false from the start.
     */
    public RewardVideoConfig(JSONObject jsonObject) {
        this.maxPlay = jsonObject.optInt("maxPlay");
        this.playNum = jsonObject.optInt("playNum");
        this.platform = jsonObject.optString("platform");
        this.slot = jsonObject.optString("slot");
        this.time = jsonObject.optLong("time");
        Log.e("RVConfig", "RVConfig: maxPlay -> " +maxPlay +", playNum -> " +playNum +", platform -> " +platform +", slot -> "+slot +", time -> " +time);
    }

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public int getMaxPlay() {
        return maxPlay;
    }

    public void setMaxPlay(int maxPlay) {
        this.maxPlay = maxPlay;
    }

    public int getPlayNum() {
        return playNum;
    }

    public long getTime() {
        return time;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Call this before canShow, so that plays counted on a previous day do not block today's.
     */
    public void resetDaily() {
        if (isDateExpired()) {
            playNum = 0;
            this.time = System.currentTimeMillis();
            Log.e("RVConfig", getPlatform() + " reset: dateExpiring -> true" );
        } else {
            Log.e("RVConfig", getPlatform() + " reset: dateExpiring -> false" );
        }
    }

    // maxPlay为-1时不限制播放次数
    public boolean canShow() {
        boolean canShow = true;
        if (maxPlay != -1) {
            // For example, with maxPlay 3, a playNum of 3 returns false, while a playNum of 2
            // returns true.
            if (playNum >= maxPlay) {
                canShow = false;
            }
            Log.e("RVConfig", "canShowRv: " +getPlatform() +", playNum -> " +playNum +", maxPlay -> " + maxPlay + ", slot -> "+slot + ", canShow -> " + canShow);
        }
        return canShow;

    }

    public boolean isDateExpired() {
        // Both times are cut to their local date by formatting and re-parsing. For example, a last
        // time of 23:59 yesterday against 00:01 today is expired, while two times on the same day,
        // or a clock set back to before the last time, are not.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date currentTime = new Date(System.currentTimeMillis());
        Date lastTime = new Date(getTime());
        boolean dateExpired;
        try {
            Date current = sdf.parse(sdf.format(currentTime));
            Date last = sdf.parse(sdf.format(lastTime));
            dateExpired = last.before(current);
        } catch (ParseException e) {
            // If a date cannot be parsed, it is treated as expired, so the count is reset.
            dateExpired = true;
        }
        return dateExpired;
    }
    public void addPlayNum() {
        Log.e("RVConfig", "addPlayNum: " +playNum);
        playNum++;
        Log.e("RVConfig", "addPlayNum: " +playNum);
        // Moving the time to now keeps resetDaily from clearing today's plays later the same day.
        this.time = System.currentTimeMillis();
        RvConfigStore.saveConfig(this);
    }

    //将配置转换成json数据
    public String toJson() {
        final JSONObject adConfigJSON = new JSONObject();
        try {
            adConfigJSON.put("maxPlay", getMaxPlay())
                    .put("playNum", getPlayNum())
                    .put("time", getTime())
                    .put("platform", getPlatform())
                    .put("slot", getSlot());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return adConfigJSON.toString();
    }
}
