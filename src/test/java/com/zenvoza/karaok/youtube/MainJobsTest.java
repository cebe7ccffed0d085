/*
 * Drives main through its buttons, keys and dialogs. Program choice and text search load a search
 * page in the web view, and the back key walks web history before asking to leave. The exit and
 * menu dialogs finish main or open store pages, and leaving starts or stops the ytr service. The
 * file also checks ytr's notification directly, and the video picker, with a fake media provider
 * answering the lookup of the picked document.
 */
package com.zenvoza.karaok.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

public class MainJobsTest extends AppTestBase {
    /**
     * Prefix of every search page; the query text is appended as it stands, unencoded.
     */
    private static final String SEARCH = "https://m.youtube.com/results?search_query=";

    private static void chooseProgram(int index, int[] checked) {
        // Records the list's checked item before clicking, so the test sees which program was
        // selected when the list opened.
        onNextDialog(d -> {
            ListView list = ((AlertDialog) d).getListView();
            checked[0] = list.getCheckedItemPosition();
            list.performItemClick(null, index, index);
        });
    }

    @Test
    public void programChoiceLoadsItsSearchAndADismissedListKeepsThePage() throws Exception {
        main m = start();
        WebView web = m._webview1.getObject();
        int[] checked = {-1};
        chooseProgram(3, checked);
        m.findViewById(R.id.button1).performClick();
        // The list opened with item 10 checked, and choosing item 3 loads its search, Reggae
        // music.
        assertEquals(10, checked[0]);
        assertEquals(SEARCH + "Reggae music", shadowOf(web).getLastLoadedUrl());
        // Cancelling the list changes neither the loaded page nor the selected program.
        onNextDialog(Dialog::cancel);
        m.findViewById(R.id.button1).performClick();
        assertEquals(SEARCH + "Reggae music", shadowOf(web).getLastLoadedUrl());
        assertEquals(3, main._selectedprogram);
    }

    @Test
    public void searchAsksForTheText() throws Exception {
        main m = start();
        // The text dialog's answer is armed inside the list's action, before item 0 is clicked.
        // The list dialog is then its baseline, and only the dialog shown by the click is taken.
        onNextDialog(list -> {
            onNextDialog(d -> {
                // find digs the EditText out of the dialog's view tree.
                find(d.getWindow().getDecorView(), EditText.class).setText("abba");
                ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            });
            ((AlertDialog) list).getListView().performItemClick(null, 0, 0);
        });
        m.findViewById(R.id.button1).performClick();
        assertEquals(SEARCH + "abba", shadowOf(m._webview1.getObject()).getLastLoadedUrl());
    }

    private static void back(Activity a) {
        // Only the key-down event is sent, and idling 10 ms lets anything the key posted run.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(10);
    }

    @Test
    public void backWalksTheHistoryThenOkLeavesWithTheServiceRunning() throws Exception {
        answer(AlertDialog.BUTTON_POSITIVE);
        ActivityController<main> c = launch();
        main m = c.get();
        WebView web = m._webview1.getObject();
        // With history to go back to, back steps the web view back once and main stays open.
        shadowOf(web).setCanGoBack(true);
        back(m);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(m.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // With no history, back asks to leave, and yes finishes main.
        answer(AlertDialog.BUTTON_POSITIVE);
        back(m);
        assertTrue(m.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        // Earlier service starts are cleared, so the next one seen is the start caused by pausing
        // after the yes.
        shadowOf(app).clearStartedServices();
        c.pause();
        assertEquals(ytr.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void exitWithNoStopsTheServiceAndCancelStays() throws Exception {
        main m = start();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStoppedService() != null) ;
        // Neutral cancels the exit dialog and main stays; negative finishes main and stops the
        // service.
        answer(AlertDialog.BUTTON_NEUTRAL);
        m.findViewById(R.id.button4).performClick();
        assertFalse(m.isFinishing());
        answer(AlertDialog.BUTTON_NEGATIVE);
        m.findViewById(R.id.button4).performClick();
        assertTrue(m.isFinishing());
        assertEquals(ytr.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(main._keeprunninginbackground);
    }

    @Test
    public void menuKeyOffersTheStoreOrLeaves() throws Exception {
        main m = start();
        // Yes to the menu key's dialog opens the store details page of a package.
        answer(AlertDialog.BUTTON_POSITIVE);
        m.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle(10);
        assertEquals("market://details?id=com.example.wifidisplayhelper", shadowOf(m).getNextStartedActivity().getDataString());
        answer(AlertDialog.BUTTON_POSITIVE);
        // In the exit dialog, yes opens the developer's store page instead of leaving, and no
        // finishes main.
        main._showexitdialog();
        assertEquals("https://play.google.com/store/apps/developer?id=example-developer", shadowOf(m).getNextStartedActivity().getDataString());
        answer(AlertDialog.BUTTON_NEGATIVE);
        main._showexitdialog();
        assertTrue(m.isFinishing());
    }

    @Test
    public void serviceNotificationBringsTheAppBack() {
        // Starts ytr directly, with no flags and start ID 1, so the notification comes from
        // _service_start alone.
        ServiceController<ytr> s = Robolectric.buildService(ytr.class).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(ytr.NOTIFICATION_ID);
        // The title is the app_name string resource.
        assertEquals("Karaoke Machine", shadowOf(n).getContentTitle());
        // The PendingIntent's saved intent is the one a tap would send, and it is aimed at main.
        Intent back = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(main.class.getName(), back.getComponent().getClassName());
        s.destroy();
        // Destroying the service cancels the notification through _service_destroy.
        assertNull(shadowOf(nm).getNotification(ytr.NOTIFICATION_ID));
    }

    /** The media provider of the device, holding one video. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's columns, but the single row has one value, so the
            // lookup must ask for exactly one column, the file path. Any other query gets an empty
            // cursor.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.toString().equals("content://media/external/video/media") && "_id = ?".equals(selection) && args[0].equals("42"))
                c.addRow(new Object[]{"/sdcard/Movies/clip.mp4"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedMediaDocumentPlaysItsFile() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        main m = start();
        main._pickvideofile();
        ShadowActivity.IntentForResult request = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("video/*", request.intent.getType());
        // The document ID video%3A42 decodes to video:42. The app must turn it into row 42 of the
        // external video table and play that path as a file URI.
        shadowOf(m).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/video%3A42")));
        Intent play = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("file:///sdcard/Movies/clip.mp4", play.getDataString());
        assertEquals("video/*", play.getType());
    }
}
