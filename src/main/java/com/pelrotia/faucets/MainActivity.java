/*
 * Hosts the one web view that shows faucet pages, sets it up in onCreate and turns menu choices
 * into page loads. onCreate stores new settings in a static field, reads the ad script and the
 * ad-host pattern, then gives PageClient a shared page-status holder and the allowed hosts.
 * PageClient sets currentHost when a page finishes, and the chrome client fills jsPolicy. The
 * floating button and the options menu share one inflate and one selection path, and each stop of
 * the screen schedules the reminder.
 */
package com.pelrotia.faucets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.faucet.AlarmScheduler;
import app.faucet.AppSettings;
import app.faucet.Faucet;
import app.faucet.PageClient;
import app.faucet.ProgressChromeClient;
import app.faucet.TermClickListener;

import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;

import java.util.Arrays;

public final class MainActivity extends AppCompatActivity {
    /**
     * Static and replaced on every onCreate, so code outside the activity reads whichever instance
     * was made last.
     */
    public static AppSettings settings;

    /**
     * Empty until a page finishes; while it is empty, PageClient lets every link load in place.
     */
    public String currentHost = "";
    public String jsAd;
    public String jsPolicy;
    /**
     * Alternation of the ad_hosts entries built in onCreate: for entries a and b the pattern is
     * a|b.
     */
    public Regex domainRegex;

    private final SparseArray<View> viewCache = new SparseArray<>();

    /**
     * Looks each view up once and keeps it by id; a null result is stored too but reads back as
     * absent, so a missing view is searched for again on each call.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppSettings(this);
        setContentView(R.layout.activity_main);
        // Must come after settings are made, because it reads the dark flag from them.
        jsAd = AlarmScheduler.Companion.readScript(this, settings.getDark());
        domainRegex = new Regex(TextUtils.join("|", getResources().getStringArray(R.array.ad_hosts)));

        // A mutable holder handed to PageClient, which can update it; it starts as the empty
        // string.
        Ref.ObjectRef<String> pageStatus = new Ref.ObjectRef<>();
        pageStatus.element = "";
        NestedWebView webView = (NestedWebView) findViewCached(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Besides the current host, only hosts in allowed_hosts load in place; other hosts are
        // held behind a snackbar.
        webView.setWebViewClient(new PageClient(this, pageStatus, Arrays.asList(getResources().getStringArray(R.array.allowed_hosts))));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        ((SwipeRefreshLayout) findViewCached(R.id.swipeRefreshLayout)).setOnRefreshListener(webView::reload);
        // The popup reuses onCreateOptionsMenu and onOptionsItemSelected, so the button and the
        // options menu offer and load the same faucets.
        findViewCached(R.id.fab).setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(this, v);
            onCreateOptionsMenu(popup.getMenu());
            popup.setOnMenuItemClickListener(this::onOptionsItemSelected);
            popup.show();
        });
        // The first Faucet constant is the start page.
        loadPage(webView, Faucet.values()[0].url);

        // The dialog appears while the stored term is below the term resource, so raising that
        // resource asks for acceptance again.
        if (settings.getTerm() < getResources().getInteger(R.integer.term)) {
            new InfoDialog(this).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.faucets, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Linear search for the Faucet whose viewId equals the item id; the first match loads and
        // consumes the click, and any other item goes to the superclass.
        for (Faucet faucet : Faucet.values()) {
            if (faucet.viewId == item.getItemId()) {
                loadPage((WebView) findViewCached(R.id.webView), faucet.url);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop reschedules the reminder; with false the scheduler starts AlarmService
        // instead of setting an exact alarm.
        AlarmScheduler.Companion.scheduleAlarm(this, false);
    }

    public void loadPage(WebView view, String url) {
        view.loadUrl(url);
    }

    // Without a view to show it from, the snackbar shows on the screen's CoordinatorLayout
    public Snackbar makeSnackbar(String text, View view) {
        return Snackbar.make(view != null ? view : findViewCached(R.id.coordinatorLayout), text, Snackbar.LENGTH_LONG);
    }

    /**
     * Builds the terms dialog; it cannot be dismissed by back or an outside tap, so the accept
     * button is the only way out.
     */
    public static final class InfoDialog {
        private final Context context;

        public InfoDialog(Context context) {
            this.context = context;
        }

        /**
         * Exposes the held context's resources; show passes this dialog to TermClickListener.
         */
        public Resources resources() {
            return context.getResources();
        }

        public void show() {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.term_text)
                    .setCancelable(false)
                    .setPositiveButton(R.string.accept, new TermClickListener(this, 0, R.string.accept, null, false))
                    .show();
        }
    }
}
