package com.beldelio.guitartuner.utility;

import com.google.firebase.remoteconfig.g_2;
import com.google.firebase.remoteconfig.l;
import com.beldelio.guitartuner.R;

import d.b.b.a.i.d_2;

/**
 * Static wrappers that keep no state of their own.
 */
public class FirebaseRemoteConfigHelper {

    /**
     * Call only after fetch's listener fires, as VersionCheckJob does.
     */
    public static void activateFetched() {
        g_2 remoteConfig = g_2.e();
        remoteConfig.d();
    }

    /**
     * Passes the remote_config_default XML on every call, before attaching the caller's listener.
     */
    public static void fetch(d_2<Void> onCompleteListener) {
        g_2 remoteConfig = g_2.e();
        l config = new l.b().c();
        remoteConfig.p(config);
        remoteConfig.q(R.xml.remote_config_default);
        remoteConfig.c().b(onCompleteListener);
    }

    public static long getLong(String key) {
        g_2 remoteConfig = g_2.e();
        return remoteConfig.g(key);
    }

    public static String getString(String key) {
        g_2 remoteConfig = g_2.e();
        return remoteConfig.h(key);
    }
}
