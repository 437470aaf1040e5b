/*
 * A snackbar action that loads one stored URL into one stored WebView when tapped.
 */
package app.faucet;

import android.view.View;
import android.webkit.WebView;

public final class SnackbarUrlListener implements View.OnClickListener {
    public final WebView webView;
    public final String url;

    public SnackbarUrlListener(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // loadUrl does not go through shouldOverrideUrlLoading, so this bypasses PageClient's
        // off-site check.
        this.webView.loadUrl(this.url);
    }
}
