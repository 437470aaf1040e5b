// Stand-in for the ads SDK's MobileAds entry point, which no registry here serves: it keeps the
// request configuration it is handed and shows no ads.
package c.s;

import android.content.Context;

import d.b.b.b.a.p;

public final class a {
    public static p requestConfiguration;

    public static void l(Context context) {
    }

    public static void u(p configuration) {
        requestConfiguration = configuration;
    }
}
