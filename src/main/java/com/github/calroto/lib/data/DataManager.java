/*
 * Keeps one shared instance that builds ad requests from the configured host plus an endpoint path
 * and hands each to a DataRequest. init must run before getInstance returns anything but null.
 */
package com.github.calroto.lib.data;

import android.content.Context;

import com.github.calroto.lib.data.factory.DataCallback;
import com.github.calroto.lib.data.model.AdData;

import java.util.List;

public class DataManager {

    private static DataManager sInstance;

    private Context mContext;

    /**
     * The default host uses the mock scheme, so requests get local canned data until setHost gives
     * an http or https base.
     */
    private String mHost = "mock://www.baidu.com";

    /**
     * Later calls return the first instance and ignore their context.
     */
    public static DataManager init(Context context) {
        if (null == sInstance) {
            sInstance = new DataManager(context);
        }
        return sInstance;
    }

    public static DataManager getInstance() {
        return sInstance;
    }

    private DataManager(Context context) {
        mContext = context;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void requestAdList(DataCallback<List<AdData>> dataCallback) {
        DataRequest<List<AdData>> dataRequest = new DataRequest<>(mHost + RequestApI.API_GET_ADS, AdData.class);
        dataRequest.request(dataCallback);
    }

    public void requestAd(DataCallback<AdData> dataCallback) {
        DataRequest<AdData> dataRequest = new DataRequest<>(mHost + RequestApI.API_GET_AD, AdData.class);
        dataRequest.request(dataCallback);
    }
}
