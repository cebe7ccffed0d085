/*
 * Base for the app's Robolectric tests. A per-test reset of main's and player's static fields
 * imitates a fresh process, and launch opens main from the manifest's launcher intent. Dialogs are
 * answered by background threads that post the click to the main looper. An answer must be armed
 * before the action that shows its dialog, because each thread reacts only to a dialog newer than
 * the latest one at arming time. The @After hook stops any thread still waiting.
 */
package com.zenvoza.karaok.youtube;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Starts the app as Android does and answers its dialogs as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Every answer thread started in the current test, so that stopAnswering can end them.
     */
    private static final List<Thread> answering = new ArrayList<>();

    /** Each test is a new process: the modules' static state starts anew. */
    @Before
    public void newProcess() throws Exception {
        main.processBA = null;
        main.isFirst = true;
        main.mostCurrent = null;
        main.previousOne = null;
        // processGlobalsRun is private, so reflection is needed to reset it; otherwise its value
        // would carry over from the previous test.
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        player.processBA = null;
        player.isFirst = true;
        player.mostCurrent = null;
        player.previousOne = null;
    }

    /** A dialog's answer that did not come does not carry over into the next test. */
    @After
    public void stopAnswering() throws InterruptedException {
        for (Thread t : answering) {
            // Interrupting wakes a thread from its sleep, after which it returns. join then waits,
            // so no answer thread outlives the test.
            t.interrupt();
            t.join();
        }
        answering.clear();
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due,
        // including clicks posted by answer threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the condition holds (background threads may be involved; a slow machine gets a minute). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 3000 rounds of 10 ms idled plus 10 ms slept, about a minute. On timeout it
        // returns quietly, so the caller's next assertion is what fails.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
    }

    /** Taps the app's icon: main from the launcher intent, laid out. */
    static ActivityController<main> launch() throws Exception {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenvoza.karaok.youtube");
        @SuppressWarnings("unchecked")
        Class<main> c = (Class<main>) Class.forName(i.getComponent().getClassName());
        // setup drives create, start and resume and makes the activity visible. Idling 100 ms then
        // runs work posted during startup, such as the first dialog.
        ActivityController<main> controller = Robolectric.buildActivity(c, i).setup();
        idle(100);
        return controller;
    }

    /** Launches main with the agreement already given. */
    static main start() throws Exception {
        // Armed before the launch, since the thread only accepts a dialog that appears after this
        // call.
        answer(AlertDialog.BUTTON_POSITIVE);
        return launch().get();
    }

    /** Presses a button of the next dialog that shows, from a second thread as a user would. */
    static void answer(int button) {
        // getButton gives null for a button the dialog lacks, in which case the click fails on the
        // main thread.
        onNextDialog(d -> ((AlertDialog) d).getButton(button).performClick());
    }

    /** The dialog may show long after the call on a slow machine; the search ends with the test. */
    static void onNextDialog(Consumer<Dialog> action) {
        // The latest dialog at arming time is the baseline. Only a different dialog that is
        // showing counts, so an old dialog is never answered again.
        final Dialog before = ShadowDialog.getLatestDialog();
        Thread t = new Thread(() -> {
            while (true) {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d != before && d.isShowing()) {
                    // The action runs on the main looper, where Android views expect to be
                    // touched, once the looper processes its queue.
                    new Handler(Looper.getMainLooper()).post(() -> action.accept(d));
                    return;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if its dialog never shows.
        t.setDaemon(true);
        answering.add(t);
        t.start();
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Searches depth first in child order and returns the first view of the type, the root
        // included; returns null when none matches.
        if (type.isInstance(v))
            return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null)
                return t;
        }
        return null;
    }
}
