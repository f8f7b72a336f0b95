/*
 * Keeps one AdData record in a private preferences file, stored as its JSON text under a single
 * key and rebuilt from that text on read. init must run once with a Context before getInstance
 * returns anything but null.
 */
package com.github.calroto.lib.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.github.calroto.lib.data.model.AdData;

public class PreferenceManager {
    private static final String KEY_AD_DATA = "key_ad_data";

    private static PreferenceManager sInstance;

    /**
     * Only the first call creates the instance; later calls return it and ignore their context.
     */
    public static PreferenceManager init(Context context) {
        if (null == sInstance) {
            sInstance = new PreferenceManager(context);
        }
        return sInstance;
    }

    public static PreferenceManager getInstance() {
        return sInstance;
    }

    private SharedPreferences mPreference;

    private PreferenceManager(Context context) {
        mPreference = context.getSharedPreferences("ads_preference", Context.MODE_PRIVATE);
    }

    public void saveAdData(AdData adData) {
        if (null == adData) {
            return;
        }
        mPreference.edit().putString(KEY_AD_DATA, adData.toJson()).apply();
    }

    public AdData getAdData() {
        // An absent key reads as empty, so getAdData returns null when nothing was saved.
        String adJson = mPreference.getString(KEY_AD_DATA, "");
        AdData adData = null;
        if (!TextUtils.isEmpty(adJson)) {
            adData = AdData.fromJson(adJson, AdData.class);
        }
        return adData;
    }
}
