/*
 * Runs the whole start-up as one test that asserts nothing. Its output is what it prints: the
 * application and activity classes, the URL the web view was asked to load, and the toolbar's menu
 * titles.
 */
package com.pelrotia.faucets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app (the README's start command): Robolectric creates the
 * manifest's Application, then this starts the launcher activity that the manifest names and
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null if the manifest names no launcher activity, and the next line then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent is passed along so the activity sees it from getIntent, as in a real launch.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        System.out.println("Started " + app.getClass().getName() + ", then " + screen.getClass().getName());
        // The shadow records the last URL handed to the web view; Robolectric fetches no page.
        System.out.println("Loads: " + shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        // Queued main-looper work from start-up runs here, before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
