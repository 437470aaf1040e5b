package app.faucet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.pelrotia.faucets.MainActivity;
import com.pelrotia.faucets.NestedWebView;
import com.pelrotia.faucets.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class PageClient extends WebViewClient {
    public final MainActivity activity;
    /**
     * Holds the main frame's last error description. It is shared with the creator.
     * onReceivedError writes it, and onPageFinished reads it and then clears it to "".
     */
    public final Ref.ObjectRef<String> pageStatus;
    /**
     * Hosts that navigate inside the WebView without any referral or off-site handling.
     */
    public final List allowedHosts;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The swipe-to-refresh spinner stops on every page finish, whether the page succeeded or
        // failed.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewCached(R.id.swipeRefreshLayout);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
        swipeRefreshLayout.setRefreshing(false);

        // An empty or whitespace-only error means the page loaded fine
        String error = pageStatus.element;
        // Any non-whitespace character counts as a recorded error. The element must be non-null
        // here, since its length is read.
        boolean blank = true;
        for (int i = 0; i < error.length(); i++) {
            if (!CharUtils.isWhitespace(error.charAt(i))) {
                blank = false;
                break;
            }
        }

        if (blank) {
            String finalUrl;
            // Only http(s) pages update currentHost and get the ad script. Other URLs, such as the
            // asset error page, skip both steps.
            if ((finalUrl = ((NestedWebView) activity.findViewCached(R.id.webView)).getUrl()).startsWith("http")) {
                try {
                    String finalUrlHost = new URL(finalUrl).getHost();
                    Intrinsics.checkNotNullExpressionValue(finalUrlHost, "URL(finalUrl).host");
                    // currentHost is the host that shouldOverrideUrlLoading treats as same-site.
                    // While it is still "", every http(s) link loads without any checks.
                    activity.currentHost = finalUrlHost;
                    NestedWebView webView = (NestedWebView) activity.findViewCached(R.id.webView);
                    String finalJsAd = activity.jsAd;
                    if (finalJsAd != null) {
                        // jsAd is evaluated after each successful page load. If it is null, a
                        // Kotlin UninitializedPropertyAccessException is thrown.
                        webView.evaluateJavascript(
                                finalJsAd,
                                null
                        );
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("jsAd");
                    }

                } catch (MalformedURLException unused) {
                    Snackbar snack = activity.makeSnackbar(activity.getString(R.string.malformed_url), null);
                    snack.show();
                }
            }
        } else {
            // On failure, the bundled error.html is loaded with the error text and the device
            // language as query parameters. This load finishes too, but by then pageStatus has
            // been reset, so it does not loop.
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            String language = locale.getLanguage();
            if (view != null) {
                view.loadUrl(
                        "file:///android_asset/error.html?error=" + pageStatus.element + "&lang=" + language
                );
            }
        }
        // Clears the status for the next load, whatever the outcome of this one.
        pageStatus.element = "";
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The "" + concatenation turns a null URL into the text "null", so the regex always gets a
        // non-null string.
        String finalRequestUrl = "" + (request != null ? request.getUrl() : null);
        Regex adRegex = activity.domainRegex;
        if (adRegex == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adRegex");
            throw null;
        }
        // Requests matching the activity's domain regex are answered with an empty text/html body,
        // but only while ad blocking is on. Otherwise they go to the network as usual.
        if (adRegex.containsMatchIn(finalRequestUrl)) {
            AppSettings appSettings = MainActivity.settings;
            if (appSettings == null)
                Intrinsics.throwUninitializedPropertyAccessException("setting");
            if (appSettings.getAdBlock()) {
                return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String host;
        String query;
        String path;
        Intrinsics.checkNotNullParameter(view, "view");
        // Missing URI parts default to "", so the equality and prefix checks below never see null.
        Uri uri = request != null ? request.getUrl() : null;

        String urlStr = "" + uri;
        if (uri == null || (host = uri.getHost()) == null) {
            host = "";
        }
        if (uri == null || (query = uri.getQuery()) == null) {
            query = "";
        }
        if (uri == null || (path = uri.getPath()) == null) {
            path = "";
        }

        Pattern httpPattern = Pattern.compile("^https?:");
        if (httpPattern.matcher(urlStr).find()) {
            // Until a page has finished loading, currentHost is "", so all http(s) navigations are
            // allowed through unchanged.
            if (Intrinsics.areEqual(activity.currentHost, "")) {
                return false;
            }
            // Any faucetpay.io link carrying an r= query, and its not-logged-in login path, is
            // redirected to the fixed faucetpay referral URL.
            if (Intrinsics.areEqual(host, "faucetpay.io") && (StringsKt.startsWith(query, "r=", false) || Intrinsics.areEqual(path, "/account/login/not-logged-in"))) {
                activity.loadPage(view, "https://faucetpay.io/?r=FAUCETPAY_REF_ID");
                return true;
            }
            // The first matching Faucet wins and ends the method. For a host that matches but has
            // no rule that applies, the loop simply moves on to the next entry.
            for (Faucet faucet : Faucet.values()) {
                String url = faucet.url;
                Pattern basePattern = Pattern.compile("(https?://.*/).*");
                String faucetBase = basePattern.matcher(url).replaceAll("$1");
                Pattern faucetBasePattern = Pattern.compile(faucetBase);
                String faucetHost;
                try {
                    faucetHost = new URL(faucet.url).getHost();
                } catch (MalformedURLException e) {
                    throw sneakyThrow(e);
                }
                if (faucetBasePattern.matcher(urlStr).matches() || Intrinsics.areEqual(host, faucetHost) && (Intrinsics.areEqual(query, "op=signup_page") || Intrinsics.areEqual(path, "/account/login/not-logged-in") || Intrinsics.areEqual(path, "/login.php"))) {
                    this.activity.loadPage(view, faucetBase + "?" + faucet.refParam);
                    return true;
                } else if (Intrinsics.areEqual(host, faucetHost) && Intrinsics.areEqual(query, "cc=reCaptcha")) {
                    this.activity.loadPage(view, urlStr + "&" + faucet.refParam);
                    return true;
                } else {
                    Pattern refPattern = Pattern.compile("([?&])(r(ef(erer)?)?|a)=[^?&]+");
                    if (Intrinsics.areEqual(host, faucetHost)) {
                        if (refPattern.matcher("?" + query).find()) {
                            String refUrl = refPattern.matcher(urlStr).replaceAll("$1" + faucet.refParam);
                            activity.loadPage(view, refUrl);
                            return true;
                        }
                    } else {
                        continue;
                    }
                }
            }
            // Allowed hosts, any host containing .google.com, and the current page's host all load
            // inside the WebView.
            if (allowedHosts.contains(host)) {
                return false;
            }
            Pattern googlePattern = Pattern.compile("\\.google\\.com");
            if (googlePattern.matcher(host).find()) {
                return false;
            }
            if (Intrinsics.areEqual(host, activity.currentHost))
                return false;

            // Other hosts are blocked. A snackbar offers a GoTo action that loads the URL directly
            // with loadUrl, which does not pass through this method.
            String message = activity.getString(R.string.outside_side);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.outside_side)");
            Snackbar descSnack = activity.makeSnackbar(message, null);
            descSnack.setAction("GoTo", new SnackbarUrlListener(view, urlStr));
            descSnack.show();

            return true;
        } else if (StringsKt.startsWith(urlStr, "mailto:", false)) {

            // mailto links go to an email app. If none is installed, the ActivityNotFoundException
            // is swallowed, and the link is consumed either way.
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
            }

            return true;
        } else {
            // data, about and blob URLs are swallowed. They neither load in the WebView nor open
            // externally.
            Pattern localPattern = Pattern.compile("^(data|about|blob):");
            if (localPattern.matcher(urlStr).find()) {
                return true;
            }
            // Any other scheme is offered to browsable apps. Clearing the component and selector
            // keeps the intent implicit.
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            viewIntent.setComponent(null);
            viewIntent.setSelector(null);
            try {
                activity.startActivity(viewIntent);
            } catch (ActivityNotFoundException unused) {
            }

            return true;
        }

    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures are recorded, so errors from subresources or iframes never
        // replace the page with the error page.
        if (request != null && request.isForMainFrame()) {
            super.onReceivedError(webView, request, error);

            CharSequence lastError;
            if (error == null || (lastError = error.getDescription()) == null) {
                lastError = "unknown";
            }

            // A null error or a null description is stored as "unknown", which is not blank, so
            // onPageFinished will show the error page.
            pageStatus.element = String.valueOf(lastError);
        }
    }

    public PageClient(MainActivity mainActivity, Ref.ObjectRef<String> pageStatus, List<String> allowedHosts) {
        super();
        activity = mainActivity;
        this.pageStatus = pageStatus;
        this.allowedHosts = allowedHosts;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erasure lets a checked exception escape without a throws clause. The
        // RuntimeException return type exists only so that callers can write "throw".
        throw (T) thrown;
    }
}
