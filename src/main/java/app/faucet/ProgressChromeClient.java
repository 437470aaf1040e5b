package app.faucet;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelrotia.faucets.MainActivity;
import com.pelrotia.faucets.NestedWebView;
import com.pelrotia.faucets.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ProgressChromeClient extends WebChromeClient {
    public final MainActivity activity;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        try {
            super.onProgressChanged(view, newProgress);
            String url = activity.currentUrl;
            if (url != null) {
                ((NestedWebView) activity.findViewCached(R.id.webView)).evaluateJavascript(url, EmptyValueCallback.INSTANCE);
            } else {
                Context context = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter("policy", "coin");
                String fileName = StringsKt.replace("policy", ".", "", false);
                String enc = "";

                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    try {
                        inputStream = context.getAssets().open(fileName + ".js");
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        while (true) {
                            String it = bufferedReader.readLine();
                            if (it == null) {
                                break;
                            }
                            Intrinsics.checkNotNull(it);
                            // Skip comment lines, join the rest trimmed
                            if (!StringsKt.startsWith(StringsKt.trim(it).toString(), "//", false)) {
                                Intrinsics.checkNotNull(it);
                                enc = (enc + StringsKt.trim(it).toString());
                            }
                        }
                    } catch (IllegalStateException e) {
                        if (!StringsKt.contains(String.valueOf(e), "it must not be null", false)) {
                            throw new IllegalStateException();
                        }
                    }

                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                }

                activity.currentUrl = enc;
            }
            ProgressBar progressBar = (ProgressBar) activity.findViewCached(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setProgress(newProgress);
            ProgressBar progressBar2 = (ProgressBar) activity.findViewCached(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar2, "progressBar");
            progressBar2.setVisibility(newProgress != 100 ? 0 : 4);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public ProgressChromeClient(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
