/*
 * Holds the key names and the accessors for one private preferences file used across the app.
 * Every reader and editor opens the file named by file_key. The Context variants are deprecated in
 * favour of ones that take the context from App. The helpers at the end wrap the purchase flag and
 * the stored upgrade price. Writes use apply, which updates the in-memory values at once and saves
 * to disk in the background.
 */
package com.beldelio.guitartuner.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldelio.guitartuner.App;

public class SharePrefHandler {
    public static final String DEFAULT_INSTRUMENT = "DEFAULT_INSTRUMENT";
    /**
     * All accessors below open this one file name, so values written through any of them are seen
     * by the others.
     */
    private static String file_key = "tuner.pref";
    public static final String TEACH_DRAWER = "TEACH_DRAWER";
    public static final String INSTRUMENT_LAUNCH_COUNTER = "INSTRUMENT_LAUNCH_COUNTER";
    public static final String SHOW_CUSTOM_TUNING_TUTORIAL = "SHOW_CUSTOM_TUNING_TUTORIAL";
    public static final String SHOW_INSTRUMENT_TUNER_TUTORIAL = "SHOW_INSTRUMENT_TUNER_TUTORIAL";
    public static final String SHOW_LOCK_TIP = "SHOW_LOCK_TIP";
    public static final String UPGRADE_PRICE = "UPGRADE_PRICE";
    public static final String IS_PURCHASED = "IS_PURCHASED";
    public static final String WELCOME_SHOW_VERSION = "WELCOME_SHOW_VERSION";
    public static final String SHOW_METRONOME_TUTORIAL = "SHOW_METRONOME_TUTORIAL";
    public static final String KEY_TEMPO = "tempo";
    public static final String SAVED_TEMPO_SPEED = "SAVED_TEMPO_SPEED";
    public static final String SAVED_TEMPO_TYPE = "SAVED_TEMPO_TYPE";
    public static final String REMOVE_MEASURE_SHOWCASE = "remove_measure_show_case";
    public static final String NEWS_VERSION = "news_version";
    public static final String SHOW_RATE_US = "SHOW_RATE_US";
    public static final String NOTIFY_VERSION_UPDATE = "NOTIFY_VERSION_UPDATE";

    @Deprecated
    public static SharedPreferences getSharedPrefences(Context context) {
        return context.getSharedPreferences(file_key, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPrefences() {
        return App.getContext().getSharedPreferences(file_key, Context.MODE_PRIVATE);
    }

    @Deprecated
    public static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPrefences(context).edit();
    }

    public static SharedPreferences.Editor getEditor() {
        // Goes through the Context overload with the App context, so it edits the same file that
        // getSharedPrefences() reads.
        return getSharedPrefences(App.getContext()).edit();
    }

    public static boolean isPurchased() {
        // False until setPurchase stores a value.
        return getSharedPrefences().getBoolean(IS_PURCHASED, false);
    }

    public static void setPurchase(boolean isPurchase) {
        getEditor().putBoolean(IS_PURCHASED, isPurchase).apply();
    }

    public static void setUpgradePrice(String price) {
        getEditor().putString(UPGRADE_PRICE, price).apply();
    }

    public static String upgradePrice() {
        // The fallback string stands as the price until setUpgradePrice stores one.
        return getSharedPrefences().getString(UPGRADE_PRICE, "USD $3.99");
    }
}
