// Stand-in for the ads SDK's MobileAds entry point, which no registry here serves: it keeps the
// request configuration it is handed and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * This returns null until a configuration is set, unlike the SDK, which returns a default one.
     */
    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
