/*
 * Covers main's first start: the default music search, and the layout placed by the designer
 * script. It also covers a recreated screen reloading the static _searchurl, and the agreement
 * dialog whose answer is stored in default preferences.
 */
package com.zenvoza.karaok.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainStartTest extends AppTestBase {
    @Test
    public void startShowsTheMusicSearchPlacedByTheDesignerScript() throws Exception {
        main m = start();
        assertEquals("https://m.youtube.com/results?search_query=music", shadowOf(m._webview1.getObject()).getLastLoadedUrl());
        int width = m.layout.getWidth();
        assertTrue(width > 0);
        // The designer script puts button2's left edge at 25% of the layout's width and panel2's
        // top at 90% of its height, both truncated to int.
        assertEquals((int) (0.25 * width), m.findViewById(R.id.button2).getLeft());
        assertEquals((int) (0.9 * m.layout.getHeight()), m._panel2.getObject().getTop());
        assertEquals(View.GONE, m._eqpnl.getObject().getVisibility());
    }

    @Test
    public void aRecreatedScreenLoadsTheLastSearch() throws Exception {
        answer(AlertDialog.BUTTON_POSITIVE);
        ActivityController<main> c = launch();
        // _searchurl is static, so it survives recreate, which builds a new activity in the same
        // process.
        main._searchurl = "https://m.youtube.com/results?search_query=Pop music";
        c.recreate();
        idle(100);
        assertEquals(main._searchurl, shadowOf(c.get()._webview1.getObject()).getLastLoadedUrl());
    }

    @Test
    public void agreementIsAskedOnceAndRemembered() throws Exception {
        answer(AlertDialog.BUTTON_POSITIVE);
        main first = launch().get();
        assertEquals("Agreement", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // Yes stores kmPrivacyPolicy as true in the default shared preferences, which is what
        // keeps the next start from asking.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("kmPrivacyPolicy", false));
        assertFalse(first.isFinishing());
        first.finish();
        newProcess();
        launch();
        // After newProcess the stored answer keeps the dialog away. The latest dialog is still the
        // first run's, and it is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noToTheAgreementClosesTheApp() throws Exception {
        answer(AlertDialog.BUTTON_NEGATIVE);
        // No to the agreement finishes main at once.
        assertTrue(launch().get().isFinishing());
    }
}
