/*
 * Static holder for the application context and app id; both getters return null until init has
 * run.
 */
package com.pridefen.ads.core;

import android.content.Context;

/**
 * 保存SDK各组件使用的ApplicationContext和appId
 */

public class CTService {

    private static Context context;
    private static String appId;

    public static void init(Context context, String appId) {
        // Keeps the application context rather than the caller's, so no activity is held.
        CTService.context = context.getApplicationContext();
        CTService.appId = appId;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }
}
