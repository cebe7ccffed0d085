/*
 * Plays one video, or a list of video ids, in a full-screen player with pitch, speed,
 * vocal-cancel, repeat and timed-subtitle controls. The Android lifecycle methods forward to a BA
 * event object, which raises the underscore handlers (activity events, button clicks, timer ticks,
 * HTTP job results, SAX callbacks) by name. Playback state lives in static fields so it survives
 * activity recreation, while view wrappers are per-instance and reached through mostCurrent. A
 * video goes loadVideo, then the ytbe extractor, then _ytbe_loaded building the format list, then
 * loadFormat preparing the player. Alongside, loadSubtitleList leads through _jobdone and the SAX
 * handlers to the cue list that the 500 ms timer shows through updateSubtitle.
 */
package com.zenvoza.karaok.youtube;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.text.Html;

public class player extends Activity
        implements B4AActivity {
    /**
     * The instance currently in front: set in onCreate and onResume, cleared in onPause. Every
     * static handler reaches views through it, so it must be non-null when they run.
     */
    public static player mostCurrent;
    /**
     * Set by WaitForLayout once the layout has a measured width and reset in each onCreate, so
     * afterFirstLayout runs once per instance.
     */
    static boolean afterFirstLayout;
    /**
     * Passed as FirstTime to activity_create and cleared after the first one, so the player is
     * created once per process.
     */
    static boolean isFirst = true;
    public static final boolean includeTitle = false;
    /**
     * Created by the first onCreate of the process and reused afterwards; it carries the events
     * for all static handlers.
     */
    public static BA processBA;
    private static boolean processGlobalsRun = false;
    /**
     * An instance that paused without finishing; the next onCreate finishes it so only one player
     * activity stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static String streamUrl = "";
    public static String videoId = "";
    /**
     * Index into main._foundvideoids of the item now playing; _player1_complete advances it and
     * resets it to 0 after the last item.
     */
    public static int playlistIndex = 0;
    public static String videoTitle = "";
    public static int videoWidth = 0;
    public static int videoHeight = 0;
    /**
     * Position in milliseconds that _player1_ready seeks to once the new source is ready; 0 means
     * start from the beginning, and it is cleared after use.
     */
    public static int resumePosition = 0;
    /**
     * Timer "tr1" (5000 ms) hides the controls once; progressTimer "tr2" (500 ms) polls position
     * and subtitles while the activity is resumed.
     */
    public static Timer controlsHideTimer = null;
    public static Timer progressTimer = null;
    public static String shareText = "";
    /**
     * One _urltype per stream whose URL carries a known itag, in extractor order;
     * selectedFormatIndex and the format spinner index into it.
     */
    public static List formats = null;
    public static int defaultFormatIndex = 0;
    public static int selectedFormatIndex = 0;
    public static String currentSize = "";
    /**
     * Last position in milliseconds seen by the progress timer while ready; a format switch copies
     * it into resumePosition.
     */
    public static int playbackPosition = 0;
    public static SimpleExoPlayerWrapper exoPlayer = null;
    /**
     * Holds the SimpleExoPlayerWrapper so its inner "player" field can be read into
     * exoPlayerObject, which takes the repeat-mode and playback-parameter calls.
     */
    public static JavaObject playerHolder = null;
    public static JavaObject exoPlayerObject = null;
    public static JavaObject controllerView = null;
    public static JavaObject visibilityListener = null;
    /**
     * Snapshot taken when the settings panel opens; _button6_click (Cancel) restores pitch and
     * speed from these.
     */
    public static float savedPitch = 0.0F;
    public static float savedSpeed = 0.0F;
    public static boolean vocalCancel = false;
    /**
     * Pitch and speed are multipliers where 1.0 means unchanged; applyPlaybackParameters sends
     * both to the player.
     */
    public static float pitch = 0.0F;
    public static float speed = 0.0F;
    /**
     * Read once by _activity_create: when set, the playlist restarts at index 0 in repeat-one mode
     * and the flag is cleared.
     */
    public static boolean repeatOne = false;
    /**
     * The cue being built between _sax_startelement and _sax_endelement; null once it has been
     * added or discarded.
     */
    public static _subtitle pendingSubtitle = null;
    /**
     * Cues for the selected language in parse order; findSubtitle walks them by time through
     * subtitleIndex.
     */
    public static List subtitles = null;
    public static List subtitleTracks = null;
    /**
     * Numeric id of the track chosen in the subtitle dialog, used to preselect it next time.
     */
    public static int selectedSubtitleId = 0;
    /**
     * subtitleParser raises the "sax" handlers for cue documents; trackListParser raises the
     * "sax2" handlers for the track list.
     */
    public static SaxParser subtitleParser = null;
    public static SaxParser trackListParser = null;
    /**
     * Kept in step with the player's control overlay by _vl_event; while true no subtitle is
     * drawn.
     */
    public static boolean controlsVisible = false;
    public static boolean subtitlesEnabled = true;
    /**
     * Cursor into subtitles that findSubtitle moves from its last match; reset to 0 whenever a new
     * cue list is requested.
     */
    public static int subtitleIndex = 0;
    public static _subtitle currentSubtitle = null;
    /**
     * Ratio of one semitone, 2^(1/12) ≈ 1.0595; a pitch of n semitones is this value to the power
     * n.
     */
    public static double semitoneRatio = 0.0D;
    /**
     * formatMap wraps the SparseArray of extractor results and formatEntry wraps one YtFile from
     * it.
     */
    public static JavaObject formatMap = null;
    public static JavaObject formatEntry = null;
    /**
     * Cached on the first key event so subExists is not queried on every press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel2 = null;
    public PanelWrapper _panel3 = null;
    public PanelWrapper _panel4 = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _label5 = null;
    public ButtonWrapper _button1 = null;
    public ButtonWrapper _button2 = null;
    public ButtonWrapper _button3 = null;
    public ButtonWrapper _button4 = null;
    public ButtonWrapper _button9 = null;
    public ButtonWrapper _button5 = null;
    public SeekBarWrapper _seekbar1 = null;
    public SeekBarWrapper _seekbar2 = null;
    public SimpleExoPlayerViewWrapper _simpleexoplayerview1 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label4 = null;
    /**
     * Wraps this activity; startExtraction calls its ytbe method by name through it.
     */
    public JavaObject bridgeObject = null;
    public main _main = null;
    public ytr _ytr = null;
    public starter _starter = null;
    public firebasemessaging _firebasemessaging = null;
    public httputils2service _httputils2service = null;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Prefix of the extraction event; with "_loaded" appended it names the handler _ytbe_loaded.
     */
    private String eventName = "ytbe";

    /**
     * Sets up the window and an empty BALayout, then defers all view and event work until the
     * layout has a size, which WaitForLayout detects.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // Only the first creation in the process builds processBA and loads its subs; a later one
        // instead finishes a paused earlier instance.
        if (processBA == null) {

            processBA = new BA(

                    getApplicationContext(), null, null, "com.zenvoza.karaok.youtube", "com.zenvoza.karaok.youtube.player");

            processBA.loadHtSubs(getClass());

            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);

        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (player).");
                p.finish();
            }

        }

        // Marked paused until afterFirstLayout resumes it, so events are not handled before the
        // views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {

            // It must be requested before setContentView.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        // Cleared until afterFirstLayout stores the new activity's BA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // The layout has zero width until measured; WaitForLayout polls every 5 ms and then calls
        // afterFirstLayout.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The polling is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false)) {

            BA.handler.postDelayed(wl, 5);
        }

    }

    /**
     * Builds the activity BA, runs both globals routines, then raises activity_create and
     * activity_resume in that order.
     */
    private void afterFirstLayout() {

        // A newer instance may have replaced this one while the layout was pending; only the
        // current one continues.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.zenvoza.karaok.youtube", "com.zenvoza.karaok.youtube.player");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter restarts for each new activity so ids from LoadLayout start from 0.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        this._activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zenvoza.karaok.youtube.player", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);

            this._activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come before instance globals, and both before activity_create, which
        // reads the statics and the view wrappers.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (player) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The create handler may have finished or replaced this activity, in which case no resume
        // is raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (player) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Called by reflection like the other API-level calls in this class; it rebuilds
                // the menu from items added during create.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

    /**
     * Items are only collected here; onCreateOptionsMenu turns them into real menu items.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        this.getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        // Set through reflection for the same API-level reason.
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            // The event name is lowercased with BA.cul so the "_click" lookup matches the handler
            // names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);

    }

    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    public static Class<?> getObject() {
        return player.class;
    }

    /**
     * Runs the hook first, then an activity_keypress handler if one exists, else the default key
     * handling.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above Back is posted and handled after this call returns, and the key
            // is consumed immediately.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {

                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }

            // Other keys are handled synchronously; a false result from the handler falls through
            // to the default handling.
            if ((new HandleKeyDelayed()).runDirectly(keyCode))
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null result from activity_keyup counts as handled, like true.
     */
    public boolean onKeyUp(int keyCode,KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);

            if (res == null || res)
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing before the first layout or on an instance that is no longer current.
     */
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (player) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared here and restored in onResume, so a ResumeMessage from an older instance finds
        // it different and does nothing.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, to be finished by the next
        // onCreate.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * activityBA is still null on the first resume, which afterFirstLayout already raises, so only
     * later resumes post a ResumeMessage.
     */
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) {

            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }

        processBA.runHook("onresume", this, null);
    }

    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * One activity_permissionresult event per permission, carrying its name and whether it was
     * granted.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised per permission.
            Object[] o = new Object[]{permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }

    }

    /**
     * Calls initializeProcessGlobals on the package's main class by reflection; any failure
     * becomes a RuntimeException that stops creation.
     */
    public static void initializeProcessGlobals() {
        
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").

                        getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

    }

    /**
     * Binds the layout, attaches the player and its control listener, then either starts the
     * playlist in repeat-one mode or resumes the current player.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // While the keyguard restricts input nothing is set up and only a log line is written; the
        // pause and resume handlers follow the same rule.
        if (isLockScreen()) {

            anywheresoftware.b4a.keywords.Common.Log("is lock screen");
        } else {

            if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.bridgeObject.IsInitialized()))
                mostCurrent.bridgeObject.InitializeContext(processBA);

            if (anywheresoftware.b4a.keywords.Common.Not(formatMap.IsInitialized()))
                formatMap.InitializeStatic("android.util.SparseArray");

            if (anywheresoftware.b4a.keywords.Common.Not(formatEntry.IsInitialized()))
                formatEntry.InitializeStatic("at.huber.youtubeExtractor.YtFile");

            // The player is created only on the first create of the process; later creates reuse
            // the static exoPlayer and only rebind it to the new view.
            if (_firsttime) {

                exoPlayer.Initialize(processBA, "player1");

                playerHolder.setObject(exoPlayer);

                // Reads the wrapper's "player" field to reach the ExoPlayer instance behind it.
                exoPlayerObject = playerHolder.GetFieldJO("player");

            }


            mostCurrent._activity.LoadLayout("player", mostCurrent.activityBA);

            controllerView.setObject(mostCurrent._simpleexoplayerview1.getObject());

            // CreateEventFromUI makes a proxy for the listener interface whose calls reach
            // _vl_event through the "vl" prefix.
            visibilityListener.setObject(controllerView.CreateEventFromUI(processBA, "com.google.android.exoplayer2.ui.PlaybackControlView.VisibilityListener", "vl", anywheresoftware.b4a.keywords.Common.Null));

            controllerView.RunMethod("setControllerVisibilityListener", new Object[]{visibilityListener.getObject()});

            if (repeatOne) {

                playlistIndex = 0;

                exoPlayerObject.RunMethod("setRepeatMode", new Object[]{exoPlayerObject.GetField("REPEAT_MODE_ONE")});

                // Finishes the activity when the list is empty or playlistIndex is past its end.
                if (anywheresoftware.b4a.keywords.Common.Not(loadCurrentPlaylistItem()))
                    mostCurrent._activity.Finish();

                repeatOne = false;
            } else {

                // Without repeatOne the existing player is reattached to the new view and
                // continues.
                mostCurrent._simpleexoplayerview1.setPlayer(exoPlayer);

                exoPlayer.Play();

            }
            // Keeps the control panel above the video view.
            mostCurrent._panel2.BringToFront();

            // Both timers are only initialized here: updateUi enables tr1 and _activity_resume
            // enables tr2.
            controlsHideTimer.Initialize(processBA, "tr1", 5000);

            progressTimer.Initialize(processBA, "tr2", 500);

            updateUi();

        }
        return "";
    }

    /**
     * Lets the screen turn off again, stops position polling and pauses playback.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        if (isLockScreen()) {

            anywheresoftware.b4a.keywords.Common.Log("is lock screen");
        } else {

            new Phone.PhoneWakeState().ReleaseKeepAlive();

            progressTimer.setEnabled(false);

            exoPlayer.Pause();

        }

        return "";
    }

    public static String _activity_resume() throws Exception {
        if (isLockScreen()) {

            anywheresoftware.b4a.keywords.Common.Log("is lock screen");
        } else {

            // KeepAlive with true keeps the screen on while the player is in front.
            new Phone.PhoneWakeState().KeepAlive(processBA, true);

            progressTimer.setEnabled(true);

        }

        return "";
    }

    /**
     * Loads cues for the track whose id is "0"; every track is checked, and with no such id
     * nothing is loaded.
     */
    public static String loadDefaultSubtitle() throws Exception {

        if (subtitleTracks.getSize() > 0) {

            int limit = subtitleTracks.getSize() - 1;

            for (int i = 0; i <= limit; i++) {

                _subtitleinfo suInfo = (_subtitleinfo) subtitleTracks.Get(i);

                if (suInfo.id.equals("0")) {

                    loadSubtitle(videoId, suInfo.lang_code, suInfo.name);

                    selectedSubtitleId = (int) (Double.parseDouble(suInfo.id));

                }

            }

        }
        return "";
    }

    /**
     * Shows the controls, then offers a plain-text share of the current video's link through the
     * system chooser.
     */
    public static String _button1_click() throws Exception {

        updateUi();

        anywheresoftware.b4a.objects.IntentWrapper it = new anywheresoftware.b4a.objects.IntentWrapper();

        it.Initialize("android.intent.action.SEND", "");

        it.SetType("text/plain");

        // Built at the click, so the link names the video that plays now.
        shareText = "This is an awsome Karaoke video in YouTube , please find it in http://youtube.com/watch?v=" + videoId + " . using \"Karaoke Machine\" app in https://play.google.com/store/apps/details?id=com.zenvoza.karaok.youtube";

        it.PutExtra("android.intent.extra.TEXT", shareText);

        it.WrapAsIntentChooser("Share this video");

        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, it.getObject());

        return "";
    }

    /**
     * Lowers the pitch slider by one semitone, stopping at 0 (12 below normal), then applies it.
     */
    public static String _button10_click() throws Exception {

        if (mostCurrent._seekbar1.getValue() > 0) {

            mostCurrent._seekbar1.setValue(mostCurrent._seekbar1.getValue() - 1);

        }

        setPitch(mostCurrent._seekbar1.getValue());

        return "";
    }

    /**
     * Raises the pitch slider by one semitone up to 24 (12 above normal), then applies it; at the
     * limit the same pitch is applied again.
     */
    public static String _button11_click() throws Exception {

        if (mostCurrent._seekbar1.getValue() < 24) {

            mostCurrent._seekbar1.setValue(mostCurrent._seekbar1.getValue() + 1);

        }

        setPitch(mostCurrent._seekbar1.getValue());

        return "";
    }

    /**
     * Lowers the speed slider by 10 steps, floored at 0 (0.5x); a value of 5 goes to 0, not -5.
     */
    public static String _button12_click() throws Exception {

        if (mostCurrent._seekbar2.getValue() > 10) {

            mostCurrent._seekbar2.setValue(mostCurrent._seekbar2.getValue() - 10);

        } else {

            mostCurrent._seekbar2.setValue(0);

        }

        setSpeed(mostCurrent._seekbar2.getValue());

        return "";
    }

    /**
     * Raises the speed slider by 10 steps, capped at 100 (1.5x); 95 goes to 100.
     */
    public static String _button13_click() throws Exception {

        if (mostCurrent._seekbar2.getValue() < 90) {

            mostCurrent._seekbar2.setValue(mostCurrent._seekbar2.getValue() + 10);

        } else {

            mostCurrent._seekbar2.setValue(100);

        }

        setSpeed(mostCurrent._seekbar2.getValue());

        return "";
    }

    /**
     * Opens the settings panel and fills its sliders, labels and vocal button from the player's
     * current PlaybackParameters, saving them for Cancel.
     */
    public static String _button2_click() throws Exception {

        limitMaxHeight(mostCurrent._seekbar1.getObject());

        limitMaxHeight(mostCurrent._seekbar2.getObject());

        updateUi();

        mostCurrent._panel4.setVisible(true);

        savedPitch = (float) (BA.ObjectToNumber((exoPlayerObject.RunMethodJO("getPlaybackParameters", (Object[]) anywheresoftware.b4a.keywords.Common.Null).GetField("pitch"))));

        pitch = savedPitch;

        savedSpeed = (float) (BA.ObjectToNumber((exoPlayerObject.RunMethodJO("getPlaybackParameters", (Object[]) anywheresoftware.b4a.keywords.Common.Null).GetField("speed"))));

        speed = savedSpeed;

        // The parameter object is read for a "vocalCancel" field next to pitch and speed.
        vocalCancel = BA.ObjectToBoolean(exoPlayerObject.RunMethodJO("getPlaybackParameters", (Object[]) anywheresoftware.b4a.keywords.Common.Null).GetField("vocalCancel"));

        if (vocalCancel) {

            mostCurrent._button5.setText(BA.ObjectToCharSequence("On"));

        } else {

            mostCurrent._button5.setText(BA.ObjectToCharSequence("Off"));

        }

        // Slider position from pitch: round(log base semitoneRatio of pitch) + 12. A pitch of
        // 1.1225 gives log 2, slider 14 and the label "Pitch (+2)".
        mostCurrent._seekbar1.setValue((int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.Logarithm(savedPitch, semitoneRatio)) + 12));

        if (mostCurrent._seekbar1.getValue() > 12) {

            mostCurrent._label3.setText(BA.ObjectToCharSequence("Pitch (+" + (BA.NumberToString(mostCurrent._seekbar1.getValue() - 12)) + ")"));

        }

        if (mostCurrent._seekbar1.getValue() < 12) {

            mostCurrent._label3.setText(BA.ObjectToCharSequence("Pitch (" + (BA.NumberToString(mostCurrent._seekbar1.getValue() - 12)) + ")"));

        }

        if (mostCurrent._seekbar1.getValue() == 12) {

            mostCurrent._label3.setText(BA.ObjectToCharSequence("Pitch"));

        }

        // Inverse of setSpeed: 1.2 gives 70. It is rounded, so a float stored just under a step
        // keeps that step.
        mostCurrent._seekbar2.setValue((int) Math.round((savedSpeed - 0.5D) * 100));

        // Truncated to a whole percent for the label only; the slider uses the rounded value
        // above.
        int percent = (int) (savedSpeed * 100);

        if (mostCurrent._seekbar2.getValue() == 50) {

            mostCurrent._label4.setText(BA.ObjectToCharSequence("Speed"));

        } else {

            mostCurrent._label4.setText(BA.ObjectToCharSequence("Speed (" + (BA.NumberToString(percent)) + "%)"));

        }

        return "";
    }

    /**
     * Lets the user pick another stream from formats; OK keeps the position and reloads the chosen
     * stream.
     */
    public static String _button3_click() throws Exception {
        int result = 0;

        anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();

        anywheresoftware.b4a.objects.SpinnerWrapper sp = new anywheresoftware.b4a.objects.SpinnerWrapper();

        sp.Initialize(mostCurrent.activityBA, "");

        sp.Clear();

        int limit = formats.getSize() - 1;

        for (int i = 0; i <= limit; i++) {

            _urltype ut = (_urltype) formats.Get(i);

            sp.Add("Size: " + ut.size + " Format: " + ut.format);

        }

        sp.setSelectedIndex(selectedFormatIndex);

        // Landscape, where 100% of width exceeds 100% of height, gets a spinner 50% wide by 10%
        // tall; portrait gets 80% by 7%.
        if (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100, mostCurrent.activityBA) > anywheresoftware.b4a.keywords.Common.PerYToCurrent(100, mostCurrent.activityBA)) {

            dialog.AddView(sp.getObject(), anywheresoftware.b4a.keywords.Common.PerXToCurrent(50, mostCurrent.activityBA), anywheresoftware.b4a.keywords.Common.PerYToCurrent(10, mostCurrent.activityBA));

        } else {

            dialog.AddView(sp.getObject(), anywheresoftware.b4a.keywords.Common.PerXToCurrent(80, mostCurrent.activityBA), anywheresoftware.b4a.keywords.Common.PerYToCurrent(7, mostCurrent.activityBA));

        }

        // Cancel leaves the current format playing.
        result = dialog.Show("Choose video size and format", "Ok", "Cancel", "", mostCurrent.activityBA, (android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null);

        if (result == anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {

            // _player1_ready seeks back to this position once the new stream is ready.
            resumePosition = playbackPosition;

            selectedFormatIndex = sp.getSelectedIndex();

            exoPlayer.Pause();

            loadFormat(sp.getSelectedIndex());

            exoPlayer.Play();

            // The progress dialog is hidden by _tr2_tick once the position is above zero.
            anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Please wait for loading..."));

        }
        return "";
    }

    /**
     * Toggles repeat between OFF and ONE; any mode other than OFF counts as on and switches to
     * OFF. Gray text means off and white means on.
     */
    public static String _button4_click() throws Exception {

        if (exoPlayerObject.RunMethod("getRepeatMode", (Object[]) anywheresoftware.b4a.keywords.Common.Null).equals(exoPlayerObject.GetField("REPEAT_MODE_OFF"))) {

            exoPlayerObject.RunMethod("setRepeatMode", new Object[]{exoPlayerObject.GetField("REPEAT_MODE_ONE")});

        } else {

            exoPlayerObject.RunMethod("setRepeatMode", new Object[]{exoPlayerObject.GetField("REPEAT_MODE_OFF")});

        }

        if (exoPlayerObject.RunMethod("getRepeatMode", (Object[]) anywheresoftware.b4a.keywords.Common.Null).equals(exoPlayerObject.GetField("REPEAT_MODE_OFF"))) {

            mostCurrent._button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);

        } else {

            mostCurrent._button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);

        }
        return "";
    }

    /**
     * The button text is the vocal-cancel state itself; applyPlaybackParameters reads it back as
     * "On" or not.
     */
    public static String _button5_click() throws Exception {

        if (mostCurrent._button5.getText().equals("On")) {

            mostCurrent._button5.setText(BA.ObjectToCharSequence("Off"));

        } else {

            mostCurrent._button5.setText(BA.ObjectToCharSequence("On"));

        }

        applyPlaybackParameters();

        return "";
    }

    /**
     * Cancel: hides the panel and restores the pitch, speed and vocal state saved when it opened,
     * undoing live changes.
     */
    public static String _button6_click() throws Exception {

        mostCurrent._panel4.setVisible(false);

        pitch = savedPitch;

        speed = savedSpeed;

        if (vocalCancel) {

            mostCurrent._button5.setText(BA.ObjectToCharSequence("On"));

        } else {

            mostCurrent._button5.setText(BA.ObjectToCharSequence("Off"));

        }

        applyPlaybackParameters();

        return "";
    }

    /**
     * Resets to normal pitch and speed with the sliders centred (12 and 50) and vocal cancel on,
     * and applies it at once.
     */
    public static String _button7_click() throws Exception {

        pitch = 1.0F;

        mostCurrent._seekbar1.setValue(12);

        mostCurrent._label3.setText(BA.ObjectToCharSequence("Pitch"));

        speed = 1.0F;

        mostCurrent._seekbar2.setValue(50);

        mostCurrent._label4.setText(BA.ObjectToCharSequence("Speed"));

        mostCurrent._button5.setText(BA.ObjectToCharSequence("On"));

        applyPlaybackParameters();

        return "";
    }

    /**
     * Closes the panel and keeps whatever was applied while it was open.
     */
    public static String _button8_click() throws Exception {

        mostCurrent._panel4.setVisible(false);

        return "";
    }

    /**
     * Does nothing without subtitle tracks; otherwise offers a language choice with OK, Cancel and
     * Disable.
     */
    public static String _button9_click() throws Exception {
        int result = 0;

        if (subtitleTracks.getSize() > 0) {

            anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();

            anywheresoftware.b4a.objects.SpinnerWrapper sp = new anywheresoftware.b4a.objects.SpinnerWrapper();

            sp.Initialize(mostCurrent.activityBA, "");

            sp.Clear();

            _subtitleinfo st;

            int limit = subtitleTracks.getSize() - 1;

            for (int i = 0; i <= limit; i++) {

                st = (_subtitleinfo) (subtitleTracks.Get(i));

                sp.Add(st.lang_translated + "  (" + st.lang_original + ")");

                // Ids are compared as numbers, so the spinner opens on the track chosen before.
                if (selectedSubtitleId == Double.parseDouble(st.id)) {

                    sp.setSelectedIndex(i);

                }

            }

            if (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100, mostCurrent.activityBA) > anywheresoftware.b4a.keywords.Common.PerYToCurrent(100, mostCurrent.activityBA)) {

                dialog.AddView(sp.getObject(), anywheresoftware.b4a.keywords.Common.PerXToCurrent(50, mostCurrent.activityBA), anywheresoftware.b4a.keywords.Common.PerYToCurrent(10, mostCurrent.activityBA));

            } else {

                dialog.AddView(sp.getObject(), anywheresoftware.b4a.keywords.Common.PerXToCurrent(80, mostCurrent.activityBA), anywheresoftware.b4a.keywords.Common.PerYToCurrent(7, mostCurrent.activityBA));

            }

            result = dialog.Show("Choose subtitle language", "Ok", "Cancel", "Disable", mostCurrent.activityBA, (android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null);

            // The negative button is Disable. Cancel changes nothing.
            if (result == anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {

                // Selecting a language also re-enables subtitles after an earlier Disable.
                st = (_subtitleinfo) (subtitleTracks.Get(sp.getSelectedIndex()));

                loadSubtitle(videoId, st.lang_code, st.name);

                selectedSubtitleId = (int) (Double.parseDouble(st.id));

                subtitlesEnabled = true;

            } else
                if (result == anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) {

                    subtitlesEnabled = false;

                }

            // White means subtitles are on and gray means off, matching updateUi.
            if (subtitlesEnabled) {

                mostCurrent._button9.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);

            } else {

                mostCurrent._button9.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);

            }

        }
        return "";
    }

    /**
     * Maps slider 0..24 to a pitch ratio with 12 as normal. p=15 gives 1.0595^3 ≈ 1.189 and "Pitch
     * (+3)"; p=9 gives ≈ 0.841 and "Pitch (-3)".
     */
    public static String setPitch(int _p) throws Exception {

        if (_p == 12) {

            pitch = 1.0F;

        } else {

            pitch = (float) (anywheresoftware.b4a.keywords.Common.Power(semitoneRatio, _p - 12));

        }

        if (_p > 12) {

            mostCurrent._label3.setText(BA.ObjectToCharSequence("Pitch (+" + (BA.NumberToString(_p - 12)) + ")"));

        }

        // No sign is added because the negative number already prints its minus.
        if (_p < 12) {

            mostCurrent._label3.setText(BA.ObjectToCharSequence("Pitch (" + (BA.NumberToString(_p - 12)) + ")"));

        }

        if (_p == 12) {

            mostCurrent._label3.setText(BA.ObjectToCharSequence("Pitch"));

        }

        applyPlaybackParameters();

        return "";
    }

    /**
     * Maps slider 0..100 linearly to 0.5..1.5x speed: 0 gives 0.5, 50 gives 1.0, 70 gives 1.2 and
     * the label "Speed (120%)".
     */
    public static String setSpeed(int _s) throws Exception {

        speed = (float) (_s / 100.0 + 0.5D);

        applyPlaybackParameters();

        int percent = (int) (speed * 100);

        if (_s == 50) {

            mostCurrent._label4.setText(BA.ObjectToCharSequence("Speed"));

        } else {

            mostCurrent._label4.setText(BA.ObjectToCharSequence("Speed (" + (BA.NumberToString(percent)) + "%)"));

        }

        return "";
    }

    /**
     * Clears the cues and the cursor before downloading so old cues stop showing; the reply
     * returns as "Job2" in _jobdone.
     */
    public static String loadSubtitle(String _videoid, String _lang, String _name) throws Exception {

        subtitleIndex = 0;

        subtitles.Initialize();

        httpjob j = new httpjob();

        j._initialize(processBA, "Job2", getObject());

        j._download("http://video.google.com/timedtext?lang=" + _lang + "&v=" + _videoid + "&name=" + _name);

        return "";
    }

    /**
     * Requests the track list for a video as "Job1", tagged with the id; _jobdone hands the reply
     * to the "sax2" parser.
     */
    public static String loadSubtitleList(String _videoid) throws Exception {

        subtitleIndex = 0;

        subtitles.Initialize();

        httpjob j = new httpjob();

        j._initialize(processBA, "Job1", getObject());

        j._tag = _videoid;

        j._download("http://video.google.com/timedtext?type=list&v=" + _videoid);

        return "";
    }

    /**
     * p is in seconds. It walks forward from subtitleIndex while p is past the cue's end, then
     * back while p is before its start, and reports true only strictly inside the cue.
     */
    public static boolean findSubtitle(float _p) throws Exception {

        if (subtitles.IsInitialized()) {

            if (subtitles.getSize() > 1) {

                currentSubtitle = (_subtitle) (subtitles.Get(subtitleIndex));

                // With cues [0,2) and [3,5) and p=4: 4 > 2 moves to index 1, then 3 < 4 < 5 gives
                // true. With p=2.5 it moves to 1, back to 0, and returns false, so gaps show
                // nothing.
                while (subtitleIndex < subtitles.getSize() - 1 && (_p > currentSubtitle.start + currentSubtitle.dur)) {

                    subtitleIndex = subtitleIndex + 1;

                    currentSubtitle = (_subtitle) (subtitles.Get(subtitleIndex));

                }

                while (subtitleIndex > 0 && (_p < currentSubtitle.start)) {

                    subtitleIndex = subtitleIndex - 1;

                    currentSubtitle = (_subtitle) (subtitles.Get(subtitleIndex));

                }

            } else
                if (subtitles.getSize() == 1) {

                    currentSubtitle = (_subtitle) (subtitles.Get(0));

                } else
                    if (subtitles.getSize() == 0) {

                        return false;

                    }

            if (_p > currentSubtitle.start && _p < currentSubtitle.start + currentSubtitle.dur) {

                return true;

            }

        }
        return false;
    }

    /**
     * Strips the "class " prefix from the class's toString to get its name, then reads its static
     * processBA field by reflection.
     */
    public static JavaObject getProcessBA() throws Exception {

        JavaObject _jo = new JavaObject();

        _jo.InitializeStatic(BA.ObjectToString(getObject()).substring("class ".length()));

        return ((JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("processBA")));
    }

    public static JavaObject getContext() throws Exception {

        return ((JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getProcessBA().GetField("context")));
    }

    /**
     * Starts stream extraction and the subtitle-list download side by side and shows a progress
     * dialog; it returns true even before either finishes.
     */
    public static boolean loadVideo(String _videoid) throws Exception {

        anywheresoftware.b4a.keywords.Common.Log("Load:" + _videoid);

        videoId = _videoid;

        startExtraction("http://youtube.com/watch?v=" + videoId);

        loadSubtitleList(videoId);

        anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Please wait for loading..."));

        return true;
    }

    public static String startExtraction(String _youtubelink) throws Exception {

        // Calls this activity's ytbe method by name through the reflection wrapper.
        mostCurrent.bridgeObject.RunMethod("ytbe", new Object[]{_youtubelink});

        return "";
    }

    /**
     * Each create sets fresh, unbound wrappers for the views before _activity_create loads the
     * "player" layout.
     */
    public static String _globals() throws Exception {

        mostCurrent._panel1 = new PanelWrapper();

        mostCurrent._panel2 = new PanelWrapper();

        mostCurrent._panel3 = new PanelWrapper();

        mostCurrent._panel4 = new PanelWrapper();

        mostCurrent._label1 = new LabelWrapper();

        mostCurrent._label2 = new LabelWrapper();

        mostCurrent._label5 = new LabelWrapper();

        mostCurrent._button1 = new ButtonWrapper();

        mostCurrent._button2 = new ButtonWrapper();

        mostCurrent._button3 = new ButtonWrapper();

        mostCurrent._button4 = new ButtonWrapper();

        mostCurrent._button9 = new ButtonWrapper();

        mostCurrent._button5 = new ButtonWrapper();

        mostCurrent._seekbar1 = new SeekBarWrapper();

        mostCurrent._seekbar2 = new SeekBarWrapper();

        mostCurrent._simpleexoplayerview1 = new SimpleExoPlayerViewWrapper();

        mostCurrent._label3 = new LabelWrapper();

        mostCurrent._label4 = new LabelWrapper();

        mostCurrent.bridgeObject = new JavaObject();

        return "";
    }

    /**
     * Sets the view's mMaxHeight field by reflection: 10% of screen height in landscape, 8% in
     * portrait; the value is passed as a string with the int type name.
     */
    public static String limitMaxHeight(Object _v) throws Exception {

        if (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100, mostCurrent.activityBA) > anywheresoftware.b4a.keywords.Common.PerYToCurrent(100, mostCurrent.activityBA)) {

            anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();

            r.Target = _v;

            r.SetField("mMaxHeight", BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerYToCurrent(10, mostCurrent.activityBA)), "java.lang.int");

        } else {

            anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();

            r.Target = _v;

            r.SetField("mMaxHeight", BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerYToCurrent(8, mostCurrent.activityBA)), "java.lang.int");

        }
        return "";
    }

    /**
     * Asks the keyguard service, by reflection, whether input is restricted by the lock screen.
     */
    public static boolean isLockScreen() throws Exception {

        anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();

        r.Target = r.GetContext(processBA);

        r.Target = r.RunMethod2("getSystemService", "keyguard", "java.lang.String");

        return BA.ObjectToBoolean(r.RunMethod("inKeyguardRestrictedInputMode"));

    }

    /**
     * True only in STATE_READY; a failing call is logged and treated as not ready.
     */
    public static boolean isPlayerReady() throws Exception {

        try {
            if (exoPlayerObject.RunMethod("getPlaybackState", (Object[]) anywheresoftware.b4a.keywords.Common.Null).equals(exoPlayerObject.GetField("STATE_READY"))) {

                return true;

            }
        } catch (Exception e) {
            processBA.setLastException(e);

            anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());

        }

        return false;
    }

    /**
     * Routes successful downloads by job name: Job1 is a track list for the "sax2" handlers, Job2
     * a cue file for the "sax" handlers. Job3 has no branch.
     */
    public static String _jobdone(httpjob _j) throws Exception {

        if (_j._success) {

            switch (BA.switchObjectToInt(_j._jobname, "Job1", "Job2", "Job3")) {
                case 0:

                    // An empty body is skipped, so the track list from the previous video stays as
                    // it was.
                    if (_j._getinputstream().BytesAvailable() > 0) {

                        subtitleTracks.Initialize();

                        trackListParser.Initialize(processBA);

                        trackListParser.Parse(_j._getinputstream().getObject(), "sax2");

                    }
                    break;
                case 1:

                    if (_j._getinputstream().BytesAvailable() > 0) {

                        subtitleParser.Initialize(processBA);

                        subtitleParser.Parse(_j._getinputstream().getObject(), "sax");

                    }
                    break;
            }

        } else {

            anywheresoftware.b4a.keywords.Common.Log("Error: " + _j._errormessage);

            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: " + _j._errormessage), true);

        }
        // Every job is released whether it succeeded or not.
        _j._release();

        return "";
    }

    /**
     * Copies size and URL from formats[index] and prepares a one-item list source; playback only
     * starts when the caller calls Play. An empty list changes nothing.
     */
    public static String loadFormat(int _formatindex) throws Exception {

        if (formats.getSize() > 0) {

            _urltype ft = (_urltype) formats.Get(_formatindex);

            videoWidth = ft.w;

            videoHeight = ft.h;

            streamUrl = ft.url;

            currentSize = ft.size;

            List l = new List();

            l.Initialize();

            l.Add(exoPlayer.CreateUriSource(streamUrl));

            exoPlayer.Prepare(exoPlayer.CreateListSource(l));

        }
        return "";
    }

    /**
     * Loads main._foundvideoids[playlistIndex]; false when the list is empty or the index is past
     * its end.
     */
    public static boolean loadCurrentPlaylistItem() throws Exception {

        if (main._foundvideoids.getSize() > 0 && playlistIndex < main._foundvideoids.getSize()) {

            // A single space, not empty, so updateUi replaces the old title with a blank until
            // extraction sets the new one.
            videoTitle = " ";

            loadVideo(BA.ObjectToString(main._foundvideoids.Get(playlistIndex)));

            return true;

        }

        return false;
    }

    /**
     * A touch brings back the controls, then turns off this panel until _tr1_tick hides them and
     * turns it on again.
     */
    public static String _panel3_touch(int _action, float _x, float _y) throws Exception {

        updateUi();

        mostCurrent._panel3.setEnabled(false);

        return "";
    }

    /**
     * Moves to the next playlist item. With 3 items and index 2, the index becomes 3, which is not
     * below 3, so it resets to 0 and shows a toast.
     */
    public static String _player1_complete() throws Exception {

        anywheresoftware.b4a.keywords.Common.Log("Player Complete");

        playlistIndex = playlistIndex + 1;

        if (playlistIndex < main._foundvideoids.getSize()) {

            resumePosition = 0;

            if (loadCurrentPlaylistItem()) {

                anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Please wait for loading..."));

            }

        } else {

            playlistIndex = 0;

            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Playing is completed"), true);

        }
        return "";
    }

    /**
     * Seeks once to a saved position that lies within the new duration, then clears it so later
     * ready events do not seek again.
     */
    public static String _player1_ready() throws Exception {

        anywheresoftware.b4a.keywords.Common.Log("Player Ready");

        if (resumePosition > 0 && resumePosition < exoPlayer.getDuration()) {

            exoPlayer.setPosition(resumePosition);

            resumePosition = 0;

        }
        return "";
    }

    /**
     * Gives every static its empty or new value; semitoneRatio is set here, and the pitch math
     * needs it.
     */
    public static String _process_globals() throws Exception {

        streamUrl = "";

        videoId = "";

        playlistIndex = 0;

        videoTitle = "";

        videoWidth = 0;

        videoHeight = 0;

        resumePosition = 0;

        controlsHideTimer = new Timer();

        progressTimer = new Timer();

        shareText = "";

        formats = new List();

        defaultFormatIndex = 0;

        selectedFormatIndex = 0;

        currentSize = "";

        playbackPosition = 0;

        exoPlayer = new SimpleExoPlayerWrapper();

        playerHolder = new JavaObject();

        exoPlayerObject = new JavaObject();

        controllerView = new JavaObject();

        visibilityListener = new JavaObject();

        savedPitch = 0;

        savedSpeed = 0;

        vocalCancel = false;

        pitch = 0;

        speed = 0;

        repeatOne = false;

        pendingSubtitle = new _subtitle();

        subtitles = new List();

        subtitleTracks = new List();

        selectedSubtitleId = 0;

        subtitleParser = new SaxParser();

        trackListParser = new SaxParser();

        controlsVisible = false;

        subtitlesEnabled = true;

        subtitleIndex = 0;

        currentSubtitle = new _subtitle();

        semitoneRatio = anywheresoftware.b4a.keywords.Common.Power(2, 1.0 / 12);

        formatMap = new JavaObject();

        formatEntry = new JavaObject();

        return "";
    }

    /**
     * Any end element closes the pending cue, with HTML in its text decoded. Because
     * pendingSubtitle is then null, outer end elements add nothing.
     */
    public static String _sax_endelement(String _uri, String _name, anywheresoftware.b4a.keywords.StringBuilderWrapper _text) throws Exception {

        if (pendingSubtitle != null) {

            pendingSubtitle.text = BA.ObjectToString(Html.FromHtml(_text.ToString()));

            subtitles.Add(pendingSubtitle);

        }

        pendingSubtitle = null;

        return "";
    }

    /**
     * Every start element, the root included, begins a new pending cue, so the root's cue is
     * replaced by the first inner element. start and dur are read in seconds.
     */
    public static String _sax_startelement(String _uri, String _name, SaxParser.AttributesWrapper _attributes) throws Exception {

        _subtitle subtitle = new _subtitle();

        int limit = _attributes.getSize() - 1;

        for (int i = 0; i <= limit; i++) {

            if (_attributes.GetName(i).equals("start")) {

                subtitle.start = (float) (Double.parseDouble(_attributes.GetValue(i)));

            }

            if (_attributes.GetName(i).equals("dur")) {

                subtitle.dur = (float) (Double.parseDouble(_attributes.GetValue(i)));

            }

        }

        pendingSubtitle = subtitle;

        return "";
    }

    /**
     * The end of transcript_list means every track has been collected, so the default track can be
     * chosen.
     */
    public static String _sax2_endelement(String _uri, String _name, anywheresoftware.b4a.keywords.StringBuilderWrapper _text) throws Exception {

        if (_name.equals("transcript_list")) {

            loadDefaultSubtitle();

        }
        return "";
    }

    /**
     * Each track element becomes one _subtitleinfo; attributes missing from it stay null.
     */
    public static String _sax2_startelement(String _uri, String _name, SaxParser.AttributesWrapper _attributes) throws Exception {

        if (_name.equals("track")) {

            _subtitleinfo subtitleInfo = new _subtitleinfo();

            int limit = _attributes.getSize() - 1;

            for (int i = 0; i <= limit; i++) {

                if (_attributes.GetName(i).equals("id")) {

                    subtitleInfo.id = _attributes.GetValue(i);

                }

                if (_attributes.GetName(i).equals("name")) {

                    subtitleInfo.name = _attributes.GetValue(i);

                }

                if (_attributes.GetName(i).equals("lang_code")) {

                    subtitleInfo.lang_code = _attributes.GetValue(i);

                }

                if (_attributes.GetName(i).equals("lang_original")) {

                    subtitleInfo.lang_original = _attributes.GetValue(i);

                }

                if (_attributes.GetName(i).equals("lang_translated")) {

                    subtitleInfo.lang_translated = _attributes.GetValue(i);

                }

            }

            anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(subtitleInfo));

            subtitleTracks.Add(subtitleInfo);

        }
        return "";
    }

    /**
     * Only user drags apply here; the step buttons call setPitch themselves after setValue.
     */
    public static String _seekbar1_valuechanged(int _value, boolean _userchanged) throws Exception {

        if (_userchanged) {

            setPitch(_value);

        }
        return "";
    }

    public static String _seekbar2_valuechanged(int _value, boolean _userchanged) throws Exception {

        if (_userchanged) {

            setSpeed(_value);

        }
        return "";
    }

    /**
     * Refreshes format, title, repeat and subtitle-button state, then shows the control panel and
     * restarts the 5-second hide timer.
     */
    public static String updateUi() throws Exception {

        if (!currentSize.equals("")) {

            mostCurrent._button3.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(62060)) + " " + currentSize));

        }

        if (!videoTitle.equals("")) {

            mostCurrent._label1.setText(BA.ObjectToCharSequence(videoTitle));

        }

        // exoPlayerObject may not wrap a player yet, so a failing call is only logged.
        try {
            if (exoPlayerObject.RunMethod("getRepeatMode", (Object[]) anywheresoftware.b4a.keywords.Common.Null).equals(exoPlayerObject.GetField("REPEAT_MODE_OFF"))) {

                mostCurrent._button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);

            } else {

                mostCurrent._button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);

            }
        } catch (Exception e) {
            processBA.setLastException(e);

            anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());

        }

        // The subtitle button shows only when tracks exist; its colour follows subtitlesEnabled.
        if (subtitleTracks.IsInitialized()) {

            if (subtitleTracks.getSize() > 0) {

                mostCurrent._button9.setVisible(true);

                if (subtitlesEnabled) {

                    mostCurrent._button9.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);

                } else {

                    mostCurrent._button9.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);

                }

            } else {

                mostCurrent._button9.setVisible(false);

            }

        } else {

            mostCurrent._button9.setVisible(false);

        }

        controlsHideTimer.setEnabled(true);

        mostCurrent._panel2.setVisible(true);

        return "";
    }

    /**
     * Shows a cue only when the controls are hidden, subtitles are on, playback has started and a
     * cue covers the position, converted from ms to seconds.
     */
    public static String updateSubtitle() throws Exception {

        if (anywheresoftware.b4a.keywords.Common.Not(controlsVisible) && subtitlesEnabled && exoPlayer.getPosition() > 0 && findSubtitle((float) ((float) exoPlayer.getPosition() / 1000.0))) {

            mostCurrent._label5.setText(BA.ObjectToCharSequence(currentSubtitle.text));

            mostCurrent._label5.setVisible(true);

        } else {

            mostCurrent._label5.setVisible(false);

        }
        return "";
    }

    /**
     * One-shot: disables itself, hides the controls and re-enables touches on panel3.
     */
    public static String _tr1_tick() throws Exception {

        try {

            controlsHideTimer.setEnabled(false);

            mostCurrent._panel2.setVisible(false);

            mostCurrent._panel3.setEnabled(true);

        } catch (Exception e) {
            processBA.setLastException(e);

            anywheresoftware.b4a.keywords.Common.Log("Tick error");

        }
        return "";
    }

    /**
     * Runs every 500 ms while resumed; the first position above zero after a load closes the
     * progress dialog.
     */
    public static String _tr2_tick() throws Exception {

        if (isPlayerReady()) {

            playbackPosition = (int) (exoPlayer.getPosition());

            if (exoPlayer.getPosition() > 0) {

                anywheresoftware.b4a.keywords.Common.ProgressDialogHide();

            }

            updateSubtitle();

        }
        return "";
    }

    /**
     * Builds PlaybackParameters with speed, pitch and the vocal flag in that order; the flag comes
     * from the vocal button's text.
     */
    public static String applyPlaybackParameters() throws Exception {
        boolean vocalCancelOn = mostCurrent._button5.getText().equals("On");

        JavaObject jo = new JavaObject();

        jo.InitializeStatic("com.google.android.exoplayer2.PlaybackParameters");

        jo = jo.InitializeNewInstance("com.google.android.exoplayer2.PlaybackParameters", new Object[]{speed, pitch, vocalCancelOn});

        exoPlayerObject.RunMethodJO("setPlaybackParameters", new Object[]{jo.getObject()});

        return "";
    }

    /**
     * Controller visibility listener. While the controls are showing, the subtitle label is
     * hidden, and updateSubtitle keeps it hidden.
     */
    public static Object _vl_event(String _methodname, Object[] _args) throws Exception {

        // args[0] is the new visibility, compared with View.VISIBLE.
        if (_methodname.equals("onVisibilityChange")) {

            if (_args[0].equals(View.VISIBLE)) {

                controlsVisible = true;

            } else {

                controlsVisible = false;

            }

        }

        if (controlsVisible) {

            mostCurrent._label5.setVisible(false);

        }
        return true;
    }

    /**
     * Handles the extractor result: ignores an id other than the current video, turns recognised
     * itag streams into formats and starts the itag 18 entry, or the first one if it is absent.
     */
    public static String _ytbe_loaded(String _id, String _title, Object _files) throws Exception {

        anywheresoftware.b4a.keywords.Common.Log("id:" + _id + " title:" + _title);

        if (!_id.equals(videoId)) {

            anywheresoftware.b4a.keywords.Common.Log("Id not match");

        } else if (_files == null) {

            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to find the file !"), false);

            anywheresoftware.b4a.keywords.Common.Log("Failed to find file for " + _title);

        } else {

            videoTitle = _title;

            formatMap.setObject(_files);

            anywheresoftware.b4a.objects.StringUtils stringUtils = new anywheresoftware.b4a.objects.StringUtils();

            // The SparseArray is walked by position with keyAt and get, since its keys are not
            // contiguous.
            int limit = (int) (BA.ObjectToNumber(formatMap.RunMethod("size", (Object[]) anywheresoftware.b4a.keywords.Common.Null)) - 1);

            formats.Initialize();

            defaultFormatIndex = 0;

            for (int i = 0; i <= limit; i++) {

                _urltype ft = new _urltype();

                int formatCode = (int) (BA.ObjectToNumber(formatMap.RunMethod("keyAt", new Object[]{i})));

                formatEntry.setObject(formatMap.RunMethod("get", new Object[]{formatCode}));

                // The URL is decoded as UTF-8 before the itag substring checks.
                String url = stringUtils.DecodeUrl(BA.ObjectToString(formatEntry.RunMethod("getUrl", (Object[]) anywheresoftware.b4a.keywords.Common.Null)), "UTF8");

                ft.formatid = 0;

                if (url.contains("itag=18")) {

                    ft.url = url;

                    ft.formatid = 18;

                    ft.format = "mp4";

                    ft.size = "640x360";

                    ft.w = 640;

                    ft.h = 360;

                }

                if (url.contains("itag=22")) {

                    ft.url = url;

                    ft.formatid = 22;

                    ft.format = "mp4";

                    ft.size = "1280x720";

                    ft.w = 1280;

                    ft.h = 720;

                }

                if (url.contains("itag=36")) {

                    ft.url = url;

                    ft.formatid = 36;

                    ft.format = "3gp";

                    ft.size = "320x240";

                    ft.w = 320;

                    ft.h = 240;

                }

                if (url.contains("itag=37")) {

                    ft.url = url;

                    ft.formatid = 37;

                    ft.format = "mp4";

                    ft.size = "1920x1080";

                    ft.w = 1920;

                    ft.h = 1080;

                }

                // Entries with none of the four itags are left out. If the kept itags come in as
                // 22 then 18, formats holds [22, 18] and defaultFormatIndex is 1.
                if (ft.formatid != 0) {

                    if (ft.formatid == 18) {

                        defaultFormatIndex = formats.getSize();

                    }

                    formats.Add(ft);

                }

            }

            if (formats.getSize() > 0) {

                selectedFormatIndex = defaultFormatIndex;

                // A newly loaded video starts from the beginning.
                resumePosition = 0;

                loadFormat(selectedFormatIndex);

                mostCurrent._simpleexoplayerview1.setPlayer(exoPlayer);

                exoPlayer.Play();

            } else {

                anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to play the file !"), false);

            }

        }
        return "";
    }

    /**
     * Runs the extractor on the URL; the completion callback raises ytbe_loaded only when that
     * handler exists and the metadata is non-null.
     */
    public void ytbe(String surl) {

        new YouTubeExtractor(this) {
            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                if (processBA.subExists(player.this.eventName + "_loaded")) {

                    if (vMeta != null)
                        processBA.raiseEvent(this, player.this.eventName + "_loaded", vMeta.getVideoId(), vMeta.getTitle(), ytFiles);

                }
            }
        }.extract(surl, false, false);

    }

    /**
     * Raises activity_keypress; a null or true result means handled, and a false result on Back
     * finishes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);

            if (res == null || res) {

                return true;

            } else if (keyCode == KeyEvent.KEYCODE_BACK) {

                finish();

                return true;

            }

            return false;
        }
    }

    /**
     * Holds the activity weakly so a queued message does not keep a closed instance, and raises
     * resume only if it is still current.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            if (mostCurrent == null || mostCurrent != this.activity.get())

                return;

            processBA.setActivityPaused(false);

            BA.LogInfo("** Activity (player) Resume **");

            if (mostCurrent == player.mostCurrent)

                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);

        }
    }

    /**
     * One subtitle track from the list: id, name and language code for the download, plus names
     * for the dialog.
     */
    public static class _subtitleinfo {
        public boolean IsInitialized;

        public String id;

        public String name;

        public String lang_code;

        public String lang_original;

        public String lang_translated;

        public void Initialize() {
            IsInitialized = true;

            id = "";

            name = "";

            lang_code = "";

            lang_original = "";

            lang_translated = "";

        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One cue: start and dur in seconds and the decoded text.
     */
    public static class _subtitle {
        public boolean IsInitialized;

        public float start;

        public float dur;

        public String text;

        public void Initialize() {
            IsInitialized = true;

            start = 0;

            dur = 0;

            text = "";

        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One playable stream: decoded URL, the size label and format shown in the dialog, its itag,
     * and its width and height.
     */
    public static class _urltype {
        public boolean IsInitialized;

        public String url;

        public String size;

        public String format;

        public int formatid;

        public int w;

        public int h;

        public void Initialize() {
            IsInitialized = true;

            url = "";

            size = "";

            format = "";

            formatid = 0;

            w = 0;

            h = 0;

        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Raises "<eventName>_click" with the item title as sender.
     */
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a width, then calls afterFirstLayout once on the
     * current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {

            if (afterFirstLayout || mostCurrent == null)

                return;
            if (mostCurrent.layout.getWidth() == 0) {

                BA.handler.postDelayed(this, 5);

                return;
            }

            // Pins the layout parameters to the measured size before any views are added.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();

            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();

            afterFirstLayout = true;

            mostCurrent.afterFirstLayout();

        }
    }
}
