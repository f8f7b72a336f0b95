/*
 * Runs the library the way an app would, under Robolectric: it initialises DataManager and
 * PreferenceManager, requests the ad list, prints each ad, saves the first one and finally prints
 * the saved title.
 */
package com.github.calroto.lib;

import android.content.Context;

import com.github.calroto.lib.data.DataManager;
import com.github.calroto.lib.data.factory.DataCallback;
import com.github.calroto.lib.data.model.AdData;
import com.github.calroto.lib.manager.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What an app does with the library: run with mvn -q test -Dtest=Example [-Dhost=http://...].
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        DataManager.init(context);
        PreferenceManager.init(context);
        // Set by -Dhost; when it is absent the manager's host is left unchanged.
        String host = System.getProperty("host");
        if (null != host) {
            DataManager.getInstance().setHost(host);
        }
        // Lets the test thread wait for a callback that may run on another thread; if the callback
        // already ran inside requestAdList, the count is zero and the wait returns at once.
        final CountDownLatch done = new CountDownLatch(1);
        DataManager.getInstance().requestAdList(new DataCallback<List<AdData>>() {
            @Override
            public void onSuccess(String uri, List<AdData> data) {
                for (AdData adData : data) {
                    System.out.println(adData.getId() + "  " + adData.getTitle() + "  " + adData.getJumpUrl());
                }
                // An empty list saves null, which leaves any ad saved earlier in place.
                PreferenceManager.getInstance().saveAdData(data.isEmpty() ? null : data.get(0));
                done.countDown();
            }

            @Override
            public void onError(String uri, int errorCode, String message) {
                System.out.println("error " + errorCode + ": " + message);
                done.countDown();
            }
        });
        // Waits at most 30 seconds and ignores whether a callback came, so the saved ad is printed
        // either way.
        done.await(30, TimeUnit.SECONDS);
        AdData saved = PreferenceManager.getInstance().getAdData();
        System.out.println("saved: " + (null == saved ? null : saved.getTitle()));
    }
}
