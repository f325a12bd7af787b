package com.pridefen.mediationsdk.config;

/**
 * slot的奖励信息（货币名称和数量），以及发放奖励的平台和placement
 */

public class Reward {

    public final String name;
    public final int value;
    public final String network;
    public final String placement;

    public Reward(String name, int value) {
        this(name, value, null, null);
    }

    /**
     * The reward granted for a show. A slot without a configured reward gives a null name and 0.
     */
    public Reward(String network, String placement, Reward reward) {
        this(reward != null ? reward.name : null, reward != null ? reward.value : 0, network, placement);
    }

    private Reward(String name, int value, String network, String placement) {
        this.name = name;
        this.value = value;
        this.network = network;
        this.placement = placement;
    }
}
