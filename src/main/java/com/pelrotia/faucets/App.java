/*
 * Sets up the Mobile Ads SDK once when the application starts, and builds the ad requests the app
 * loads. On API 28 and later, and only in the app's main process, it initializes the SDK and
 * installs a request configuration whose test device IDs come from a string resource. On older API
 * levels no ad setup is done here.
 */
package com.pelrotia.faucets;

import android.app.Application;
import android.os.Build;

import app.faucet.TestDevices;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class App extends Application {
    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.getProcessName exists only from API 28, so the process check and all ad
        // setup are skipped below that level.
        if (Build.VERSION.SDK_INT >= 28) {
            String process = Application.getProcessName();
            // Only set up ads in the main process
            if (getPackageName().equals(process)) {
                MobileAds.initialize(this);

                // The raw resource string goes through TestDevices.parse; its resulting list
                // becomes the test device IDs of the global configuration.
                List<String> list = TestDevices.parse(getResources().getString(R.string.test_device));
                List<String> testDeviceIds = new ArrayList<>();
                testDeviceIds.clear();
                testDeviceIds.addAll(list);
                RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, testDeviceIds, null);
                // The configuration is global, so it applies to every ad request built afterwards,
                // including those from createAdRequest.
                MobileAds.setRequestConfiguration(requestConfiguration);
            }
        }
    }
}
