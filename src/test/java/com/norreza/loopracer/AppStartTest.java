/*
 * Robolectric test that checks three things: the manifest's application is JSApplication, startup
 * ran MultiDex, and SDK storage returns a stored string and gives an empty string for an absent
 * key.
 */
package com.norreza.loopracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pridefen.ads.utils.PreferenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsJSApplicationWithMultiDexAndSdkStorage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof JSApplication);
        // MultiDex.install records the extracted APK in its own preferences.
        assertTrue(app.getSharedPreferences("multidex.version", Context.MODE_MULTI_PROCESS).contains("dex.number"));

        // This write only works because app startup already called CTService.init; without that,
        // getContext would be null.
        PreferenceTools.persistString("tapjoylevel_end", "stored");
        assertEquals("stored", PreferenceTools.getString("tapjoylevel_end"));
        assertEquals("", PreferenceTools.getString("missing"));
    }
}
