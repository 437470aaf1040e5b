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
    public final Ref.ObjectRef<String> pageStatus;
    public final List allowedHosts;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewCached(R.id.swipeRefreshLayout);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
        swipeRefreshLayout.setRefreshing(false);

        // An empty or whitespace-only error means the page loaded fine
        String error = pageStatus.element;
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
                    Intrinsics.checkNotNullExpressionValue(finalUrlHost, "URL(finalUrl).host");
                    activity.currentHost = finalUrlHost;
                    NestedWebView webView = (NestedWebView) activity.findViewCached(R.id.webView);
                    String finalJsAd = activity.userAgent;
                    if (finalJsAd != null) {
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
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            String language = locale.getLanguage();
            if (view != null) {
                view.loadUrl(
                        "file:///android_asset/error.html?error=" + pageStatus.element + "&lang=" + language
                );
            }
        }
        pageStatus.element = "";
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        String finalRequestUrl = "" + (request != null ? request.getUrl() : null);
        Regex adRegex = activity.domainRegex;
        if (adRegex == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adRegex");
            throw null;
        }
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
        Uri it = request != null ? request.getUrl() : null;

        String urlStr = "" + it;
        if (it == null || (host = it.getHost()) == null) {
            host = "";
        }
        Intrinsics.checkNotNullExpressionValue(host, "uri?.host ?: \"\"");
        if (it == null || (query = it.getQuery()) == null) {
            query = "";
        }
        Intrinsics.checkNotNullExpressionValue(query, "uri?.query ?: \"\"");
        if (it == null || (path = it.getPath()) == null) {
            path = "";
        }
        Intrinsics.checkNotNullExpressionValue(path, "uri?.path ?: \"\"");

        String pattern = "^https?:";
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Pattern compile = Pattern.compile("^https?:");
        Intrinsics.checkNotNullExpressionValue(compile, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(compile, "nativePattern");
        Intrinsics.checkNotNullParameter(urlStr, "input");
        if (compile.matcher(urlStr).find()) {
            if (Intrinsics.areEqual(activity.currentHost, "")) {
                return false;
            }
            if (Intrinsics.areEqual(host, "faucetpay.io") && (StringsKt.startsWith(query, "r=", false) || Intrinsics.areEqual(path, "/account/login/not-logged-in"))) {
                activity.loadPage(view, "https://faucetpay.io/?r=FAUCETPAY_REF_ID");
                return true;
            }
            for (Faucet current : Faucet.values()) {
                String url = current.url;
                String pattern2 = "(https?://.*/).*";
                Intrinsics.checkNotNullParameter(pattern2, "pattern");
                Pattern compile2 = Pattern.compile("(https?://.*/).*");
                Intrinsics.checkNotNullExpressionValue(compile2, "Pattern.compile(pattern)");
                Intrinsics.checkNotNullParameter(compile2, "nativePattern");
                Intrinsics.checkNotNullParameter(url, "input");
                Intrinsics.checkNotNullParameter("$1", "replacement");
                String replaceAll = compile2.matcher(url).replaceAll("$1");
                Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
                Intrinsics.checkNotNullParameter(replaceAll, "pattern");
                Pattern compile3 = Pattern.compile(replaceAll);
                Intrinsics.checkNotNullExpressionValue(compile3, "Pattern.compile(pattern)");
                Intrinsics.checkNotNullParameter(compile3, "nativePattern");
                Intrinsics.checkNotNullParameter(urlStr, "input");
                String faucetHost = Uri.parse(url).getHost();
                if (compile3.matcher(urlStr).matches() || Intrinsics.areEqual(host, faucetHost) && (Intrinsics.areEqual(query, "op=signup_page") || Intrinsics.areEqual(path, "/account/login/not-logged-in") || Intrinsics.areEqual(path, "/login.php"))) {
                    this.activity.loadPage(view, replaceAll + "?" + current.refParam);
                    return true;
                } else if (Intrinsics.areEqual(host, faucetHost) && Intrinsics.areEqual(query, "cc=reCaptcha")) {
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
                    Intrinsics.checkNotNullParameter(pattern3, "pattern");
                    Pattern compile4 = Pattern.compile("([?&])(r(ef(erer)?)?|a)=[^?&]+");
                    Intrinsics.checkNotNullExpressionValue(compile4, "Pattern.compile(pattern)");
                    Intrinsics.checkNotNullParameter(compile4, "nativePattern");
                    if (Intrinsics.areEqual(host, host2)) {
                        String str2 = "?" + query;
                        Intrinsics.checkNotNullParameter(str2, "input");
                        if (compile4.matcher(str2).find()) {
                            MainActivity mainActivity = activity;
                            String str3 = "$1" + current.refParam;
                            Intrinsics.checkNotNullParameter(urlStr, "input");
                            Intrinsics.checkNotNullParameter(str3, "replacement");
                            String replaceAll2 = compile4.matcher(urlStr).replaceAll(str3);
                            Intrinsics.checkNotNullExpressionValue(replaceAll2, "nativePattern.matcher(in…).replaceAll(replacement)");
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
            Intrinsics.checkNotNullParameter("\\.google\\.com", "pattern");
            Pattern compile5 = Pattern.compile("\\.google\\.com");
            Intrinsics.checkNotNullExpressionValue(compile5, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(compile5, "nativePattern");
            Intrinsics.checkNotNullParameter(host, "input");
            if (compile5.matcher(host).find()) {
                return false;
            }
            if (Intrinsics.areEqual(host, activity.currentHost))
                return false;

            MainActivity mainActivity2 = activity;
            String string = mainActivity2.getString(R.string.outside_side);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.outside_side)");
            Snackbar descSnack = mainActivity2.makeSnackbar(string, null);
            descSnack.setAction("GoTo", new SnackbarUrlListener(view, urlStr));
            descSnack.show();

            return true;
        } else if (StringsKt.startsWith(urlStr, "mailto:", false)) {

            Intent intent = new Intent("android.intent.action.SENDTO", it);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
            }

            return true;
        } else {
            String pattern4 = "^(data|about|blob):";
            Intrinsics.checkNotNullParameter(pattern4, "pattern");
            Pattern compile6 = Pattern.compile("^(data|about|blob):");
            Intrinsics.checkNotNullExpressionValue(compile6, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(compile6, "nativePattern");
            Intrinsics.checkNotNullParameter(urlStr, "input");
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

            Ref.ObjectRef<String> mVar = pageStatus;
            CharSequence lastError;
            if (error == null || (lastError = error.getDescription()) == null) {
                lastError = "unknown";
            }

            mVar.element = String.valueOf(lastError);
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
        throw (T) thrown;
    }
}
