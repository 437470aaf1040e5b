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

import f.j.b.g_2;
import f.j.b.m;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class PageClient extends WebViewClient {
    public final MainActivity activity;
    public final m pageStatus;
    public final List allowedHosts;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewCached(R.id.swipeRefreshLayout);
        g_2.d(swipeRefreshLayout, "swipeRefreshLayout");
        swipeRefreshLayout.setRefreshing(false);

        // An empty or whitespace-only error means the page loaded fine
        String error = (String) pageStatus.c;
        boolean blank = true;
        for (int i = 0; i < error.length(); i++) {
            if (!CharUtils.isWhitespace(error.charAt(i))) {
                blank = false;
                break;
            }
        }

        if (blank) {
            String finalUrl;
            if ((finalUrl = ((NestedWebView) activity.findViewCached(R.id.webView)).getUrl()).startsWith("http")) {
                try {
                    String finalUrlHost = new URL(finalUrl).getHost();
                    g_2.d(finalUrlHost, "URL(finalUrl).host");
                    activity.currentHost = finalUrlHost;
                    NestedWebView webView = (NestedWebView) activity.findViewCached(R.id.webView);
                    String finalJsAd = activity.userAgent;
                    if (finalJsAd != null) {
                        webView.evaluateJavascript(
                                finalJsAd,
                                null
                        );
                    } else {
                        g_2.i("jsAd");
                    }

                } catch (MalformedURLException unused) {
                    Snackbar snack = activity.makeSnackbar(activity.getString(R.string.malformed_url), null);
                    snack.show();
                }
            }
        } else {
            Locale locale = Locale.getDefault();
            g_2.d(locale, "Locale.getDefault()");
            String language = locale.getLanguage();
            if (view != null) {
                view.loadUrl(
                        "file:///android_asset/error.html?error=" + ((String) pageStatus.c) + "&lang=" + language
                );
            }
        }
        pageStatus.c = "";
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        g_2.e(view, "view");
        String finalRequestUrl = "" + (request != null ? request.getUrl() : null);
        f.n.b_2 adRegex = activity.domainRegex;
        if (adRegex == null) {
            g_2.i("adRegex");
            throw null;
        }
        if (adRegex.a(finalRequestUrl)) {
            AppSettings appSettings = MainActivity.settings;
            if (appSettings == null)
                g_2.i("setting");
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
        g_2.e(view, "view");
        Uri it = request != null ? request.getUrl() : null;

        String urlStr = "" + it;
        if (it == null || (host = it.getHost()) == null) {
            host = "";
        }
        g_2.d(host, "uri?.host ?: \"\"");
        if (it == null || (query = it.getQuery()) == null) {
            query = "";
        }
        g_2.d(query, "uri?.query ?: \"\"");
        if (it == null || (path = it.getPath()) == null) {
            path = "";
        }
        g_2.d(path, "uri?.path ?: \"\"");

        String pattern = "^https?:";
        g_2.e(pattern, "pattern");
        Pattern compile = Pattern.compile("^https?:");
        g_2.d(compile, "Pattern.compile(pattern)");
        g_2.e(compile, "nativePattern");
        g_2.e(urlStr, "input");
        if (compile.matcher(urlStr).find()) {
            if (g_2.a(activity.currentHost, "")) {
                return false;
            }
            if (g_2.a(host, "faucetpay.io") && (f.n.g_2.j(query, "r=", false, 2) || g_2.a(path, "/account/login/not-logged-in"))) {
                activity.loadPage(view, "https://faucetpay.io/?r=FAUCETPAY_REF_ID");
                return true;
            }
            for (Faucet current : Faucet.values()) {
                String url = current.url;
                String pattern2 = "(https?://.*/).*";
                g_2.e(pattern2, "pattern");
                Pattern compile2 = Pattern.compile("(https?://.*/).*");
                g_2.d(compile2, "Pattern.compile(pattern)");
                g_2.e(compile2, "nativePattern");
                g_2.e(url, "input");
                g_2.e("$1", "replacement");
                String replaceAll = compile2.matcher(url).replaceAll("$1");
                g_2.d(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
                g_2.e(replaceAll, "pattern");
                Pattern compile3 = Pattern.compile(replaceAll);
                g_2.d(compile3, "Pattern.compile(pattern)");
                g_2.e(compile3, "nativePattern");
                g_2.e(urlStr, "input");
                String faucetHost = Uri.parse(url).getHost();
                if (compile3.matcher(urlStr).matches() || g_2.a(host, faucetHost) && (g_2.a(query, "op=signup_page") || g_2.a(path, "/account/login/not-logged-in") || g_2.a(path, "/login.php"))) {
                    this.activity.loadPage(view, replaceAll + "?" + current.refParam);
                    return true;
                } else if (g_2.a(host, faucetHost) && g_2.a(query, "cc=reCaptcha")) {
                    this.activity.loadPage(view, urlStr + "&" + current.refParam);
                    return true;
                } else {
                    String host2;
                    try {
                        host2 = new URL(current.url).getHost();
                    } catch (MalformedURLException e) {
                        throw sneakyThrow(e);
                    }
                    String pattern3 = "([?&])(r(ef(erer)?)?|a)=[^?&]+";
                    g_2.e(pattern3, "pattern");
                    Pattern compile4 = Pattern.compile("([?&])(r(ef(erer)?)?|a)=[^?&]+");
                    g_2.d(compile4, "Pattern.compile(pattern)");
                    g_2.e(compile4, "nativePattern");
                    if (g_2.a(host, host2)) {
                        String str2 = "?" + query;
                        g_2.e(str2, "input");
                        if (compile4.matcher(str2).find()) {
                            MainActivity mainActivity = activity;
                            String str3 = "$1" + current.refParam;
                            g_2.e(urlStr, "input");
                            g_2.e(str3, "replacement");
                            String replaceAll2 = compile4.matcher(urlStr).replaceAll(str3);
                            g_2.d(replaceAll2, "nativePattern.matcher(in…).replaceAll(replacement)");
                            mainActivity.loadPage(view, replaceAll2);
                            return true;
                        }
                    } else {
                        continue;
                    }
                }
            }
            if (allowedHosts.contains(host)) {
                return false;
            }
            g_2.e("\\.google\\.com", "pattern");
            Pattern compile5 = Pattern.compile("\\.google\\.com");
            g_2.d(compile5, "Pattern.compile(pattern)");
            g_2.e(compile5, "nativePattern");
            g_2.e(host, "input");
            if (compile5.matcher(host).find()) {
                return false;
            }
            if (g_2.a(host, activity.currentHost))
                return false;

            MainActivity mainActivity2 = activity;
            String string = mainActivity2.getString(R.string.outside_side);
            g_2.d(string, "getString(R.string.outside_side)");
            Snackbar descSnack = mainActivity2.makeSnackbar(string, null);
            descSnack.setAction("GoTo", new SnackbarUrlListener(view, urlStr));
            descSnack.show();

            return true;
        } else if (f.n.g_2.j(urlStr, "mailto:", false, 2)) {

            Intent intent = new Intent("android.intent.action.SENDTO", it);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
            }

            return true;
        } else {
            String pattern4 = "^(data|about|blob):";
            g_2.e(pattern4, "pattern");
            Pattern compile6 = Pattern.compile("^(data|about|blob):");
            g_2.d(compile6, "Pattern.compile(pattern)");
            g_2.e(compile6, "nativePattern");
            g_2.e(urlStr, "input");
            if (compile6.matcher(urlStr).find()) {
                return true;
            }
            Intent intent2 = new Intent("android.intent.action.VIEW", it);
            intent2.addCategory(Intent.CATEGORY_BROWSABLE);
            intent2.setComponent(null);
            intent2.setSelector(null);
            try {
                activity.startActivity(intent2);
            } catch (ActivityNotFoundException unused) {
            }

            return true;
        }

    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (request != null && request.isForMainFrame()) {
            super.onReceivedError(webView, request, error);

            m mVar = pageStatus;
            CharSequence lastError;
            if (error == null || (lastError = error.getDescription()) == null) {
                lastError = "unknown";
            }

            mVar.c = String.valueOf(lastError);
        }
    }

    public PageClient(MainActivity mainActivity, m pageStatus, List<String> allowedHosts) {
        super();
        activity = mainActivity;
        this.pageStatus = pageStatus;
        this.allowedHosts = allowedHosts;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
