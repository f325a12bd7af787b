/*
 * Holds a network name with its app id and placement list in final fields; the list is stored as
 * passed.
 */
package com.pridefen.mediationsdk.config;

import java.util.List;

/**
 * 广告平台的appid和placement信息
 */

public class NetworkToken {

    public final String name;
    public final String appId;
    public final List<String> placements;

    public NetworkToken(String name, String appId, List<String> placements) {
        this.name = name;
        this.appId = appId;
        this.placements = placements;
    }
}
