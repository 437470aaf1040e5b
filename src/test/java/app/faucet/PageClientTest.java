/*
 * Robolectric tests for PageClient and ProgressChromeClient as MainActivity installs them. Each
 * test launches the activity and calls the clients' callbacks directly with hand-built requests
 * and errors. It then reads the results from the web view's shadow: the last loaded URL, the last
 * evaluated script and any started activities. Link routing depends on activity.currentHost, so
 * the tests set that field before calling the client.
 */
package app.faucet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrotia.faucets.MainActivity;
import com.pelrotia.faucets.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageClientTest {
    private MainActivity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private PageClient client;

    @Before
    public void setUp() {
        // setupActivity runs onCreate, which installs both clients and loads the first faucet
        // page.
        activity = Robolectric.setupActivity(MainActivity.class);
        webView = (WebView) activity.findViewCached(R.id.webView);
        shadowWebView = shadowOf(webView);
        // This is the client onCreate installed, so it shares the activity's fields and the static
        // settings.
        client = (PageClient) shadowWebView.getWebViewClient();
    }

    /**
     * Only getUrl and isForMainFrame vary; the other methods report a plain GET with a gesture and
     * no headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private boolean override(String url) {
        // Links are tried as main-frame requests; true means the client held the link instead of
        // letting it load.
        return client.shouldOverrideUrlLoading(webView, request(url, true));
    }

    // Asserts that the link is held and the page given loads instead
    private void assertRewritten(String url, String expected) {
        // The URL is the assertion message, so a failure names the link that broke.
        assertTrue(url, override(url));
        assertEquals(url, expected, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void everyUrlLoadsBeforeAnyPageFinished() {
        // currentHost starts empty, and while it is empty any link loads in place.
        assertFalse(override("https://example.com/"));
    }

    @Test
    public void faucetLinksGetTheirRef() {
        activity.currentHost = "freebitco.in";
        // Known faucet hosts are sent to a page carrying the app's referral value. An existing
        // referral is overwritten, and signup and login pages go to the referral home page. An
        // unrelated query is kept, with the referral added after an ampersand.
        assertRewritten("https://freebitco.in/", "https://freebitco.in/?r=FREEBITCOIN_REF_ID");
        assertRewritten("http://bonusbitcoin.co/", "http://bonusbitcoin.co/?ref=BONUSBITCOIN_REF_ID");
        assertRewritten("https://freebitco.in/?op=signup_page", "https://freebitco.in/?r=FREEBITCOIN_REF_ID");
        assertRewritten("https://freebitco.in/login.php", "https://freebitco.in/?r=FREEBITCOIN_REF_ID");
        assertRewritten("http://claimbits.io/?cc=reCaptcha", "http://claimbits.io/?cc=reCaptcha&r=WALLET_ADDRESS");
        assertRewritten("https://freebitco.in/?r=OTHER", "https://freebitco.in/?r=FREEBITCOIN_REF_ID");
        assertRewritten("http://moonbit.co.in/faucet?ref=OTHER", "http://moonbit.co.in/faucet?ref=MOONBIT_REF_ID");
        assertRewritten("https://www.free-litecoin.com/login?referer=OTHER", "https://www.free-litecoin.com/login?referer=FREELITECOIN_REF_ID");
        assertRewritten("https://alpha.information-portal.net/coin.php?coin=koto&a=OTHER",
                "https://alpha.information-portal.net/coin.php?coin=koto&a=ALPHA_REF_ID");
        assertRewritten("https://faucetpay.io/?r=OTHER", "https://faucetpay.io/?r=FAUCETPAY_REF_ID");
        assertRewritten("https://faucetpay.io/account/login/not-logged-in", "https://faucetpay.io/?r=FAUCETPAY_REF_ID");
    }

    @Test
    public void allowedGoogleAndCurrentHostsLoad() {
        activity.currentHost = "freebitco.in";
        // A host from allowed_hosts, the captcha frame and the current host all load in place.
        assertFalse(override("https://faucetpay.io/dashboard"));
        assertFalse(override("https://www.google.com/recaptcha/api2/anchor"));
        assertFalse(override("https://freebitco.in/stats"));
    }

    @Test
    public void otherHostIsHeldBehindSnackbar() {
        activity.currentHost = "freebitco.in";
        String before = shadowWebView.getLastLoadedUrl();
        // An unknown host is held, and nothing loads until the snackbar action is used.
        assertTrue(override("https://example.com/page"));
        assertEquals(before, shadowWebView.getLastLoadedUrl());

        // The snackbar is laid out on the next looper pass, so the looper must idle before its
        // action view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        View action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("GoTo", ((TextView) action).getText().toString());
        action.performClick();
        assertEquals("https://example.com/page", shadowWebView.getLastLoadedUrl());
        // After the click, another link to that host is still held, and the last load stays the
        // page the action opened.
        assertTrue(override("https://example.com/?op=signup_page"));
        assertEquals("https://example.com/page", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void otherSchemesLeaveTheWebView() {
        activity.currentHost = "freebitco.in";
        // A mailto link becomes an ACTION_SENDTO intent with the same address.
        assertTrue(override("mailto:someone@example.com"));
        // getNextStartedActivity removes what it returns, so each check sees only what the latest
        // link started.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:someone@example.com", mail.getDataString());

        assertTrue(override("data:text/html,hi"));
        assertTrue(override("about:blank"));
        assertTrue(override("blob:https://freebitco.in/1"));
        // data, about and blob links are held, and no activity starts for them.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Any other scheme opens through a browsable ACTION_VIEW intent.
        assertTrue(override("market://details?id=app"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void linkWithNoAppToOpenItIsHeld() {
        activity.currentHost = "freebitco.in";
        // With activity checking on, starting an activity that nothing resolves throws; the link
        // is still reported as held, so the client catches that failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(override("market://details?id=app"));
    }

    @Test
    public void adRequestsAreEmptiedWhenAdBlockIsOn() throws Exception {
        WebResourceRequest ad = request("https://pagead2.googlesyndication.com/pagead/show_ads.js", false);
        WebResourceRequest page = request("https://freebitco.in/", false);
        // Ad blocking is off by default, so the client returns null and the web view fetches the
        // ad itself.
        assertNull(client.shouldInterceptRequest(webView, ad));

        // The client reads the static settings, so switching blocking on here takes effect at
        // once.
        MainActivity.settings.setAdBlock(true);
        // An ad host now gets an empty body, whose first read is end of stream, while pages on
        // other hosts still pass.
        assertEquals(-1, client.shouldInterceptRequest(webView, ad).getData().read());
        assertNull(client.shouldInterceptRequest(webView, page));
    }

    @Test
    public void finishedPageRecordsHostAndRunsScript() {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewCached(R.id.swipeRefreshLayout);
        refresh.setRefreshing(true);
        webView.loadUrl("https://freebitco.in/?r=FREEBITCOIN_REF_ID");
        // A sub-frame error must not replace the page with the error page.
        client.onReceivedError(webView, request("https://ads.example.com/frame", false), error("sub-frame failed"));
        client.onPageFinished(webView, webView.getUrl());

        // Finishing a page stops the refresh spinner, records the page's host and runs the ad
        // script.
        assertFalse(refresh.isRefreshing());
        assertEquals("freebitco.in", activity.currentHost);
        assertEquals(activity.jsAd, shadowWebView.getLastEvaluatedJavascript());
        // Under default settings the script ends in a call with two false arguments.
        assertTrue(activity.jsAd.endsWith("(false, false);"));
    }

    @Test
    public void mainFrameErrorLoadsErrorPage() {
        webView.loadUrl("https://freebitco.in/");
        // A main-frame error is kept and acted on when the page finishes: the bundled error page
        // loads with the description and language as query values, and currentHost stays empty.
        client.onReceivedError(webView, request("https://freebitco.in/", true), error("net::ERR_FAILED"));
        client.onPageFinished(webView, webView.getUrl());

        assertEquals("file:///android_asset/error.html?error=net::ERR_FAILED&lang=en", shadowWebView.getLastLoadedUrl());
        assertEquals("", activity.currentHost);
    }

    private static WebResourceError error(String description) {
        return new WebResourceError() {
            // Only the code and the description are read, and the code is the generic one.
            @Override public int getErrorCode() { return WebViewClient.ERROR_UNKNOWN; }
            @Override public CharSequence getDescription() { return description; }
        };
    }

    @Test
    public void progressBarFollowsAndPolicyScriptRunsOnLaterProgress() {
        ProgressChromeClient chrome = (ProgressChromeClient) shadowWebView.getWebChromeClient();
        ProgressBar bar = (ProgressBar) activity.findViewCached(R.id.progressBar);

        // Mid-load progress shows the bar at that value; by this point jsPolicy holds a script
        // that makes window.open return null.
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("window.open = function () {return null;};", activity.jsPolicy);

        // At 100 the bar hides but keeps its space, and the policy script runs on the page.
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(activity.jsPolicy, shadowWebView.getLastEvaluatedJavascript());
    }
}
