/*
 * Static wrappers around the FirebaseRemoteConfig singleton. fetch applies default settings and
 * the in-app XML defaults, then starts a fetch and hands completion to the caller. Fetched values
 * reach getLong and getString only after activateFetched; until then those return the previously
 * activated or default values.
 */
package com.beldelio.guitartuner.utility;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.beldelio.guitartuner.R;

import com.google.android.gms.tasks.OnCompleteListener;

public class FirebaseRemoteConfigHelper {

    public static void activateFetched() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.activateFetched();
    }

    public static void fetch(OnCompleteListener<Void> onCompleteListener) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings config = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettings(config);
        // Defaults are set on every fetch, so lookups have a value even when nothing has been
        // activated.
        remoteConfig.setDefaults(R.xml.remote_config_default);
        remoteConfig.fetch().addOnCompleteListener(onCompleteListener);
    }

    public static long getLong(String key) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        return remoteConfig.getLong(key);
    }

    public static String getString(String key) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        return remoteConfig.getString(key);
    }
}
