/*
 * Initializes the ad SDK with an app id once the application is created, and installs MultiDex
 * when the base context is attached.
 */
package com.norreza.loopracer;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.pridefen.ads.core.CTService;

public class JSApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        CTService.init(this, "YOUR_APP_ID");
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, after super, so classes in secondary dex files can load
        // before onCreate uses the SDK.
        MultiDex.install(this);
    }
}
