/*
 * Stand-in for Firebase Remote Config before 20 (FirebaseRemoteConfig), in front of a server that
 * holds no values unless a test's own call set them:
 *   FirebaseRemoteConfig.setServerValues(map)  the values the following fetches receive.
 * fetch() completes successfully with the server values; activateFetched() makes them active;
 * getString/getLong read the active value, else the default from the XML given to setDefaults
 * (<defaultsMap><entry><key/><value/></entry>...), else "" / 0.
 * The state belongs to the current Application (each Robolectric test starts empty).
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Application application;
    private Map<String, String> server = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.application != current) {
            instance = new FirebaseRemoteConfig(current);
        }
        return instance;
    }

    public static void setServerValues(Map<String, String> values) {
        FirebaseRemoteConfig config = getInstance();
        synchronized (config) {
            config.server = new HashMap<>(values);
        }
    }

    /**
     * Ignores the settings, unlike Firebase, which applies them.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public synchronized void setDefaults(int xmlRes) {
        XmlResourceParser parser = application.getResources().getXml(xmlRes);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "cannot read the defaults", e);
        } finally {
            parser.close();
        }
    }

    /**
     * Succeeds at once with a copy of the server map; Firebase fetches over the network and may
     * keep cached values within the cache expiration.
     */
    public synchronized Task<Void> fetch() {
        fetched = new HashMap<>(server);
        return Tasks.forResult(null);
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
