package app.faucet;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelrotia.faucets.MainActivity;
import com.pelrotia.faucets.NestedWebView;
import com.pelrotia.faucets.R;

import f.j.b.g_2;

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
                g_2.d(context, "applicationContext");
                g_2.e(context, "context");
                g_2.e("policy", "coin");
                String fileName = f.n.g_2.h("policy", ".", "", false, 4);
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
                            g_2.c(it);
                            // Skip comment lines, join the rest trimmed
                            if (!f.n.g_2.j(f.n.g_2.l(it).toString(), "//", false, 2)) {
                                g_2.c(it);
                                enc = (enc + f.n.g_2.l(it).toString());
                            }
                        }
                    } catch (IllegalStateException e) {
                        if (!f.n.g_2.a(String.valueOf(e), "it must not be null", false, 2)) {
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
            g_2.d(progressBar, "progressBar");
            progressBar.setProgress(newProgress);
            ProgressBar progressBar2 = (ProgressBar) activity.findViewCached(R.id.progressBar);
            g_2.d(progressBar2, "progressBar");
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
