/*
 * Error code and message passed to onRewardedVideoAdShowFailed. buildNoAdsToShowError uses code
 * ERROR_CODE_NO_ADS_TO_SHOW and prefixes the adapter name, so an adapter named X gives "X: no ads
 * to show".
 */
package com.pridefen.mediationsdk.util;

/**
 * 广告展示失败时传给listener的错误信息
 */

public class CloudmobiError {

    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    public final int code;
    public final String message;

    public CloudmobiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static CloudmobiError buildNoAdsToShowError(String adapterName) {
        return new CloudmobiError(ERROR_CODE_NO_ADS_TO_SHOW, adapterName + ": no ads to show");
    }
}
