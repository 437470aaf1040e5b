/*
 * Updates the page progress bar, and on progress events injects a policy script that is read from
 * assets the first time and cached on the activity. On the first callback, the script is read from
 * policy.js, with comment lines dropped and the remaining lines trimmed and joined, and stored in
 * activity.jsPolicy. On that same callback it is not evaluated. From the next progress event on,
 * the cached script is evaluated with EmptyValueCallback.INSTANCE, once per event.
 */
package app.faucet;

import android.content.Context;
import android.view.View;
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
            String jsPolicy = activity.jsPolicy;
            if (jsPolicy != null) {
                ((NestedWebView) activity.findViewCached(R.id.webView)).evaluateJavascript(jsPolicy, EmptyValueCallback.INSTANCE);
            } else {
                Context context = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                // Removing "." from "policy" leaves "policy", so the asset opened is policy.js.
                String fileName = StringsKt.replace("policy", ".", "", false);
                String script = "";

                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    try {
                        inputStream = context.getAssets().open(fileName + ".js");
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            // Skip comment lines, join the rest trimmed
                            if (!StringsKt.startsWith(StringsKt.trim(line).toString(), "//", false)) {
                                // Lines are concatenated with no separator, so every statement in
                                // the asset must end with its own delimiter.
                                script = script + StringsKt.trim(line).toString();
                            }
                        }
                    } catch (IllegalStateException e) {
                        // Only an IllegalStateException whose text contains "it must not be null"
                        // is tolerated, keeping whatever script was read so far. Any other is
                        // replaced by a new IllegalStateException without a message.
                        if (!StringsKt.contains(String.valueOf(e), "it must not be null", false)) {
                            throw new IllegalStateException();
                        }
                    }

                } finally {
                    // The raw stream is closed first and then the reader that wraps it. A failure
                    // in either close propagates as IOException.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                }

                // Stored even if empty or partial, so later callbacks evaluate this text and never
                // read the asset again.
                activity.jsPolicy = script;
            }
            ProgressBar progressBar = (ProgressBar) activity.findViewCached(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setProgress(newProgress);
            // The bar stays visible below 100 and hides only at exactly 100.
            progressBar.setVisibility(newProgress != 100 ? View.VISIBLE : View.INVISIBLE);
        } catch (IOException e) {
            // IOException from opening, reading or closing the asset is rethrown unchecked out of
            // the callback.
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
