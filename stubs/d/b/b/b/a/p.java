// Stand-in for the ads SDK's request configuration, which no registry here serves: it keeps the
// test device ids it is built with.
package d.b.b.b.a;

import java.util.List;

public final class p {
    public final List<String> testDeviceIds;

    public p(int unused1, int unused2, String unused3, List<String> testDeviceIds, Object unused4) {
        this.testDeviceIds = testDeviceIds;
    }
}
