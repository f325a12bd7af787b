/*
 * Names the supported networks; isSupported compares a string with the constant names exactly, so
 * different case, surrounding spaces or null give false.
 */
package com.pridefen.mediationsdk.config;

/**
 * 支持的广告平台，声明顺序即默认的加载优先级
 */

public enum AdNetwork {
    cloudmobi, applovin, vungle, unityads, tapjoy, adcolony;

    public static boolean isSupported(String name) {
        for (AdNetwork network : values()) {
            if (network.name().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
