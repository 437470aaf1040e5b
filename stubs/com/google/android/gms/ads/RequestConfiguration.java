// Stand-in for the ads SDK's request configuration, which no registry here serves: it keeps the
// test device ids it is built with.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    private final List<String> testDeviceIds;

    /**
     * Only the id list is kept here; the SDK's configuration also keeps its rating and
     * child-treatment settings.
     */
    public RequestConfiguration(int unused1, int unused2, String unused3, List<String> testDeviceIds, Object unused4) {
        this.testDeviceIds = testDeviceIds;
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }
}
