/*
 * Runs the main screen of a karaoke app: a WebView that browses YouTube search pages, a five-band
 * equalizer panel, interstitial and rewarded ads, and exit dialogs. The Android lifecycle methods
 * pass work to the B4A runtime through processBA, which raises the lower-case subs below by name,
 * such as activity_create, activity_resume, wvc_pagefinished and ad_rewarded. Static fields hold
 * process-wide state that outlives any one activity instance, while the view and ad wrappers are
 * instance fields that _globals rebuilds for each new instance. A page is scanned by injected
 * JavaScript, and the video ids it finds are collected in _foundvideoids before the player
 * activity starts. The back key, the exit button, activity_pause and activity_resume share the ad
 * flags, which decide whether the WebView is paused and whether the exit dialog follows an ad.
 */
package com.zenvoza.karaok.youtube;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.SeekBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import com.stevel05.EQlib.EQlib;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;
import uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient;
import uk.co.martinpearman.b4a.webkit.DefaultWebViewClient;
import uk.co.martinpearman.b4a.webkit.WebViewExtras;

/**
 * Android activity that also serves as the B4A activity host; at most one instance is meant to be
 * current at a time, tracked in mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance that is currently resumed or being created; onPause sets it to null, and every
	 * static sub reaches views through it, so subs run while it is null would fail.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout; onCreate resets it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * sub as its firsttime argument.
	 */
	static boolean isFirst = true;
    /**
     * Makes sure initializeProcessGlobals runs the _process_globals subs only once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Set by onPause when the instance is not finishing, so that the next onCreate can finish that
     * older instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * These two cache whether the keypress and keyup subs exist, so the lookup runs once per
     * instance rather than on every key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Starts true in _process_globals, so the first activity_resume of the process shows no
     * interstitial; every resume clears it afterwards.
     */
    public static boolean _skipadonresume = false;
    /**
     * Set when an interstitial is shown on exit, so that the next activity_resume shows the
     * notification exit dialog instead of another ad.
     */
    public static boolean _exitadshown = false;
    /**
     * Set just before an ad is shown; the next activity_pause then leaves the WebView running and
     * clears the flag.
     */
    public static boolean _adshowpending = false;
    /**
     * Set by the notification exit dialog; activity_pause then starts the ytr service and clears
     * the flag again.
     */
    public static boolean _keeprunninginbackground = false;
    public static String _searchurl = "";
    public static boolean _webpaused = false;
    /**
     * Index of the last program picked in the Button1 list; it preselects that entry the next
     * time, and its default of 10 is "Home".
     */
    public static int _selectedprogram = 0;
    /**
     * While true, the menu, back and button handlers do nothing except report the key as consumed.
     */
    public static boolean _eqpanelopen = false;
    public static EQlib _equalizer = null;
    /**
     * Two values read from the equalizer: index 0 is the lowest band level and index 1 the
     * highest; index 1 is used as the offset between seek bar positions and levels.
     */
    public static short[] _eqbandrange = null;
    public static Map _eqsettingsmap = null;
    public static Object _pickerevent = null;
    public static boolean _filepickrequested = false;
    public static boolean _filepickhandled = false;
    /**
     * Video ids found on the current page, without duplicates, rebuilt on each _process_html call.
     */
    public static List _foundvideoids = null;
    public static boolean _rewardedforeq = false;
    public static boolean _rewardedforextra = false;
    /**
     * Tells ad_rewarded which feature the pending rewarded ad unlocks: 2 for the equalizer, 3 for
     * the extra flag.
     */
    public static int _rewardrequest = 0;
    /**
     * True between wvc_pagefinished and the next wvc_pagestarted; _parse_page only scans the page
     * while it is true.
     */
    public static boolean _pageloaded = false;
    public WebViewWrapper _webview1 = null;
    public WebViewExtras webViewExtras = null;
    public DefaultWebChromeClient chromeClient = null;
    public DefaultWebViewClient webViewClient = null;
    public DefaultJavascriptInterface jsInterface = null;
    public JavaObject analyticsObject = null;
    public JavaObject interstitialAd = null;
    public JavaObject adRequestBuilder = null;
    public JavaObject adRequest = null;
    public JavaObject mobileAdsClass = null;
    public ButtonWrapper _button3 = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel2 = null;
    public PanelWrapper _panel3 = null;
    public LabelWrapper _eqb1lbl = null;
    public LabelWrapper _eqb2lbl = null;
    public LabelWrapper _eqb3lbl = null;
    public LabelWrapper _eqb4lbl = null;
    public LabelWrapper _eqb5lbl = null;
    public SeekBarWrapper _eqband1 = null;
    public SeekBarWrapper _eqband2 = null;
    public SeekBarWrapper _eqband3 = null;
    public SeekBarWrapper _eqband4 = null;
    public SeekBarWrapper _eqband5 = null;
    public ButtonWrapper _eqbtndone = null;
    public LabelWrapper _eqlbl1 = null;
    public LabelWrapper _eqlbl2 = null;
    public LabelWrapper _eqlbl3 = null;
    public LabelWrapper _eqlbl4 = null;
    public LabelWrapper _eqlbl5 = null;
    public CompoundButtonWrapper.CheckBoxWrapper _eqoncb = null;
    public PanelWrapper _eqpnl = null;
    public AdViewWrapper.RewardedVideoAdWrapper rewardedAd = null;
    public ytr _ytr = null;
    public player _player = null;
    public starter _starter = null;
    public firebasemessaging _firebasemessaging = null;
    public httputils2service _httputils2service = null;

    /**
     * Creates processBA once per process and finishes any older instance left behind, then
     * installs an empty BALayout; the B4A create and resume events are delayed until that layout
     * has a size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
        	processBA = new BA(this.getApplicationContext(), null, null, "com.zenvoza.karaok.youtube", "com.zenvoza.karaok.youtube.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature has to come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
 		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that WaitForLayout, even one left from a previous instance, waits for this
		// new layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then fixes its size and continues the
	 * creation.
	 */
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// Stops when the work is already done or no instance is current, such as after a quick
			// pause.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured size into the layout params, so later changes to the content do
			// not resize the root layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation: builds the activity BA, runs the global initializers, then raises
	 * activity_create and activity_resume in that order.
	 */
	private void afterFirstLayout() {
        // A newer instance may have taken over while the layout was being measured, and this stale
        // one must not raise events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.zenvoza.karaok.youtube", "com.zenvoza.karaok.youtube.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises extra SHELL and CREATE events and rebinds the activity wrapper before
        // the normal create path.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.zenvoza.karaok.youtube.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals and activity_create read them; activity
        // globals are rebuilt for every instance.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can block in modal dialogs or finish the activity, so the check is
		// repeated before resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is reached through reflection to
        // rebuild the menu after create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items before the options menu is built; onCreateOptionsMenu turns each one
	 * into a real MenuItem.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the options menu from the collected items; it returns false when none were added,
	 * which leaves no menu shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists to handle it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has built the menu itself, so the default items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // It is called through reflection because the method exists only from API 11.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased because subs are looked up by lower-case name, giving
			// for example "mnuabout_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
 /**
  * Turns a tap on the action bar home button into the activity_actionbarhomeclick event; other
  * items go to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
        }
 @Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;

 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Raises activity_keypress for one key code, either right away or later from the handler with
	 * the stored kc.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Returns true when the key is consumed; a false answer to BACK still finishes the
		 * activity itself, because the system default was already skipped.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A missing or true result counts as consumed.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;
		}

	}
    /**
     * Hooks run first, then activity_keypress if that sub exists; otherwise Android handles the
     * key.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// Looked up once per instance and cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18, BACK is reported as handled at once and the sub runs later from the
			// handler, outside the key event.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			// For other keys, the sub's answer decides whether Android also handles the key.
			if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
		}
		return super.onKeyDown(keyCode, event);
    }
	/**
	 * Same scheme as onKeyDown for key-up events, without the delayed path; a null or true result
	 * from activity_keyup consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause, marks the process paused and clears mostCurrent; the steps are
     * skipped for an instance that never finished creating or is no longer current.
     */
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		// A stale instance pausing after a newer one resumed must not pause the shared state.
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // When only backgrounded, the instance is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current at once, but raises activity_resume through a posted message so
     * it runs after onResume returns.
     */
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume; it raises activity_resume only if its own instance is still current, and
     * holds it weakly so a queued message does not keep a destroyed activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			main current = mostCurrent;
			// Another instance may have resumed, or this one paused, before the message ran.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Results are passed to processBA, which delivers them to the listener registered by
	 * startActivityForResult, such as the ion proxy from _startactivityforresult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals sub, which rebuilds the per-instance view and ad wrappers.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
			@Override
			public void onRequestPermissionsResult(int requestCode,
				String permissions[], int[] grantResults) {
				for (int i = 0;i < permissions.length;i++) {
					// One event is raised for each permission.
					Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
					processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
				}

			}

/**
 * True when this activity or the player activity has a current instance; both sides are always
 * evaluated because of the plain | operator.
 */
public static boolean isAnyActivityVisible() {
    return mostCurrent != null | player.mostCurrent != null;
}

/**
 * Runs once per new instance: it loads the layout, sets up ads and the WebView helpers, opens the
 * search page, and shows the privacy agreement until it has been accepted.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
try {
// The analytics class is loaded by name; when it is missing, the error is recorded and every later
// analytics call fails in its own try block.
mostCurrent.analyticsObject.InitializeStatic("com.umeng.analytics.MobclickAgent");
 }
       catch (Exception e41) {
			processBA.setLastException(e41);
Common.Log("No UM");
 };
// The layout has to be loaded before the WebView wrappers below use _webview1's view.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
_initads();
if (Common.Not(mostCurrent.webViewExtras.IsInitialized())) {
mostCurrent.webViewExtras.Initialize(mostCurrent._webview1.getObject());
 };
if (Common.Not(mostCurrent.chromeClient.IsInitialized())) {
mostCurrent.chromeClient.Initialize(mostCurrent.activityBA,"wcc");
 };
if (Common.Not(mostCurrent.webViewClient.IsInitialized())) {
mostCurrent.webViewClient.Initialize(mostCurrent.activityBA,"wvc");
 };
// The clients get the event prefixes wcc and wvc, so page events reach the wvc_ subs such as
// _wvc_pagefinished.
mostCurrent.jsInterface.Initialize(mostCurrent.activityBA);
mostCurrent.webViewExtras.setZoomEnabled(Common.False);
mostCurrent.webViewExtras.setJavaScriptEnabled(Common.True);
// The default search is set only on the first create. A later create (a new WebView) loads the
// last search again.
if (_firsttime) {
_searchurl = "https://m.youtube.com/results?search_query=music";
 };
mostCurrent.webViewExtras.LoadUrl(_searchurl);
// A fresh map replaces any settings left from an earlier instance before _loadeqsettings reads the
// saved file.
_eqsettingsmap.Initialize();
try {
// Any ytr service still running from a background exit is stopped while the activity is in front.
Common.StopService(processBA,"ytr");
 }
       catch (Exception e56) {
			processBA.setLastException(e56);
 };
_showprivacypolicy();
return "";
}
/**
 * Returns whether the key is consumed. MENU opens the menu dialog; BACK goes back in the WebView
 * history first and only then starts the exit flow.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _consumed = false;
_consumed = Common.False;
if (_keycode==Common.KeyCodes.KEYCODE_MENU) {
try {
mostCurrent.analyticsObject.RunMethod("onEvent",new Object[]{_getcontextobject().getObject(),"menu_click"});
 }
       catch (Exception e63) {
			processBA.setLastException(e63);
 };
// While the equalizer panel is open, MENU and BACK are swallowed without any action.
if (_eqpanelopen) {
_consumed = Common.True;
 }else {
// The dialog is queued with CallSubDelayed so that it opens after the key event has returned.
Common.CallSubDelayed(processBA,main.getObject(),"keyMenu");
_consumed = Common.True;
 };
 }else if(_keycode==Common.KeyCodes.KEYCODE_BACK) {
try {
mostCurrent.analyticsObject.RunMethod("onEvent",new Object[]{_getcontextobject().getObject(),"back_click"});
 }
       catch (Exception e70) {
			processBA.setLastException(e70);
 };
if (_eqpanelopen) {
_consumed = Common.True;
 }else {
// Example: after two pages have been opened, the first BACK returns to the earlier page and the
// exit flow starts only once the history is empty.
if (mostCurrent.webViewExtras.CanGoback()) {
mostCurrent.webViewExtras.Back();
_consumed = Common.True;
 }else {
try {
// When an interstitial is ready it is shown, and both flags make activity_resume show the exit
// dialog after it closes. Otherwise a new ad is requested and the dialog opens at once.
if (BA.ObjectToBoolean(mostCurrent.interstitialAd.RunMethod("isLoaded",(Object[])(Common.Null)))) {
Common.Log("ShowAD");
_adshowpending = Common.True;
_exitadshown = Common.True;
mostCurrent.interstitialAd.RunMethod("show",(Object[])(Common.Null));
 }else {
Common.Log("LoadAD");
mostCurrent.interstitialAd.RunMethod("loadAd",new Object[]{mostCurrent.adRequest.getObject()});
_shownotificationexitdialog();
 };
 }
       catch (Exception e89) {
			processBA.setLastException(e89);
Common.Log("No GP");
 };
_consumed = Common.True;
 };
 };
 };
return _consumed;
}
/**
 * Pauses the WebView unless an ad is covering the activity, may start the background service, and
 * releases the equalizer and the wake lock.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// While an ad is opening, the WebView keeps running, so playback goes on behind the ad.
if (Common.Not(_adshowpending)) {
_pausewebview();
 };
_adshowpending = Common.False;
try {
// The service starts only when the notification exit dialog asked for it, and the flag is cleared
// so a later pause does not start it again.
if (_keeprunninginbackground) {
Common.StartService(processBA,"ytr");
 };
 }
       catch (Exception e7) {
			processBA.setLastException(e7);
 };
_keeprunninginbackground = Common.False;
try {
mostCurrent.analyticsObject.RunMethod("onPause",new Object[]{_getcontextobject().getObject()});
 }
       catch (Exception e10) {
			processBA.setLastException(e10);
 };
// The equalizer is released only when the user closes the activity, not when it is just sent to
// the background.
if (_equalizer.IsInitialized() && _userclosed) {
_equalizer.Release();
 };
// Releases the keep-alive that activity_resume takes.
Phone.PhoneWakeState _phonewake = new Phone.PhoneWakeState();
_phonewake.ReleaseKeepAlive();
return "";
}
/**
 * Runs on every resume: it restores the WebView and equalizer, keeps the screen on, and decides
 * between showing an interstitial, requesting one, or showing the exit dialog after one.
 */
public static String  _activity_resume() throws Exception{
// A rewarded ad is requested on each resume so that Button2 can find it ready.
mostCurrent.rewardedAd.LoadAd("ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID");
try {
mostCurrent.analyticsObject.RunMethod("onResume",new Object[]{_getcontextobject().getObject()});
 }
       catch (Exception e6) {
			processBA.setLastException(e6);
 };
try {
Common.StopService(processBA,"ytr");
 }
       catch (Exception e11) {
			processBA.setLastException(e11);
 };
// The clients are attached again so that page events reach this instance's wvc subs.
mostCurrent.webViewExtras.SetWebChromeClient(mostCurrent.chromeClient.getObject());
mostCurrent.webViewExtras.SetWebViewClient(mostCurrent.webViewClient.getObject());
_resumewebview();
mostCurrent.webViewExtras.Reload();
_initequalizerbands();
Phone.PhoneWakeState _phonewake = new Phone.PhoneWakeState();
// Keeps the screen awake while the activity is in front; activity_pause releases it.
_phonewake.KeepAlive(processBA,Common.True);
try {
if (BA.ObjectToBoolean(mostCurrent.interstitialAd.RunMethod("isLoaded",(Object[])(Common.Null)))) {
Common.Log("ShowAD");
// Example: on the first resume of the process _skipadonresume is still true, so no ad shows; it is
// cleared below, so later resumes show a loaded ad unless an exit ad was just shown.
if (Common.Not(_skipadonresume) && Common.Not(_exitadshown)) {
_adshowpending = Common.True;
mostCurrent.interstitialAd.RunMethod("show",(Object[])(Common.Null));
 };
 }else {
Common.Log("LoadAD");
mostCurrent.interstitialAd.RunMethod("loadAd",new Object[]{mostCurrent.adRequest.getObject()});
 };
 }
       catch (Exception e318) {
			processBA.setLastException(e318);
Common.Log("No GP");
 };
// Cleared here, so only the first resume of the process skips the interstitial.
_skipadonresume = Common.False;
// A resume that follows an exit ad offers the exit dialog once and clears the flag.
if (_exitadshown) {
_exitadshown = Common.False;
_shownotificationexitdialog();
 };
return "";
}
public static String  _ad_adclosed() throws Exception{
Common.Log("Closed");
return "";
}
public static String  _ad_adopened() throws Exception{
Common.Log("Opened");
return "";
}
public static String  _ad_failedtoreceivead(String _errorcode) throws Exception{
Common.Log("Failed: "+_errorcode);
return "";
}
public static String  _ad_receivead() throws Exception{
Common.Log("Ad received. Now wait for the right moment to show the ad.");
return "";
}
/**
 * Raised for the ad wrapper created with prefix "ad"; _rewardrequest chooses which unlock flag is
 * set, and other values only show the toast.
 */
public static String  _ad_rewarded(Object _type) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("You are rewarded!"),Common.True);
if (_rewardrequest==2) {
_rewardedforeq = Common.True;};
if (_rewardrequest==3) {
_rewardedforextra = Common.True;};
return "";
}
/**
 * Offers a list of music programs; a choice other than Cancel becomes the default for next time
 * and loads the matching search URL.
 */
public static String  _button1_click() throws Exception{
int _selection = 0;
List _list1 = null;
if (Common.Not(_eqpanelopen)) {
_list1 = new List();
_list1.Initialize();
_list1.Add("Search..");
_list1.Add("Billboard");
_list1.Add("UK top");
_list1.Add("Reggae");
_list1.Add("Dance");
_list1.Add("Country");
_list1.Add("Rock");
_list1.Add("Latin");
_list1.Add("Hip Hop");
_list1.Add("Pop");
_list1.Add("Home");
// The list index maps one-to-one onto the cases below; for example 3 ("Reggae") loads the Reggae
// music search.
_selection = Common.InputList(_list1,BA.ObjectToCharSequence("Please select your program"),_selectedprogram,mostCurrent.activityBA);
// Cancel leaves the program, the URL and the page unchanged.
if (_selection != Common.DialogResponse.CANCEL) {
_selectedprogram = _selection;
switch (_selection) {
case 0: {
InputDialog _input = new InputDialog();
// For "Search.." the typed text is appended to the search URL; when the dialog is cancelled, the
// previous _searchurl is loaded again.
int _dialogresult = _input.Show("","Search","Ok","Cancel","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"icons.png").getObject());
if (_dialogresult == Common.DialogResponse.POSITIVE) {
_searchurl = "https://m.youtube.com/results?search_query="+_input.getInput();
 };
 break; }
case 1: {
_searchurl = "https://m.youtube.com/results?search_query=Billboard music";
 break; }
case 2: {
_searchurl = "https://m.youtube.com/results?search_query=UK top music";
 break; }
case 3: {
_searchurl = "https://m.youtube.com/results?search_query=Reggae music";
 break; }
case 4: {
_searchurl = "https://m.youtube.com/results?search_query=Dance music";
 break; }
case 5: {
_searchurl = "https://m.youtube.com/results?search_query=Country music";
 break; }
case 6: {
_searchurl = "https://m.youtube.com/results?search_query=Rock music";
 break; }
case 7: {
_searchurl = "https://m.youtube.com/results?search_query=Latin music";
 break; }
case 8: {
_searchurl = "https://m.youtube.com/results?search_query=Hip Hop music";
 break; }
case 9: {
_searchurl = "https://m.youtube.com/results?search_query=Pop music";
 break; }
case 10: {
_searchurl = "https://m.youtube.com/results?search_query=music";
 break; }
default:
 break;
}
;
mostCurrent.webViewExtras.LoadUrl(_searchurl);
mostCurrent.webViewExtras.setZoomEnabled(Common.False);
 };
 };
return "";
}
/**
 * Scans the open page for videos unless the equalizer panel is open.
 */
public static String  _button3_click() throws Exception{
if (Common.Not(_eqpanelopen)) {
try {
mostCurrent.analyticsObject.RunMethod("onEvent",new Object[]{_getcontextobject().getObject(),"player1_click"});
 }
       catch (Exception e3) {
			processBA.setLastException(e3);
 };
_parse_page();
 };
return "";
}
/**
 * Exit button; it runs the same ad-then-exit flow as BACK with an empty history.
 */
public static String  _button4_click() throws Exception{
if (Common.Not(_eqpanelopen)) {
try {
mostCurrent.analyticsObject.RunMethod("onEvent",new Object[]{_getcontextobject().getObject(),"exit_click"});
 }
       catch (Exception e10) {
			processBA.setLastException(e10);
 };
try {
if (BA.ObjectToBoolean(mostCurrent.interstitialAd.RunMethod("isLoaded",(Object[])(Common.Null)))) {
Common.Log("ShowAD");
_adshowpending = Common.True;
_exitadshown = Common.True;
mostCurrent.interstitialAd.RunMethod("show",(Object[])(Common.Null));
 }else {
Common.Log("LoadAD");
mostCurrent.interstitialAd.RunMethod("loadAd",new Object[]{mostCurrent.adRequest.getObject()});
_shownotificationexitdialog();
 };
 }
       catch (Exception e36) {
			processBA.setLastException(e36);
Common.Log("No GP");
 };
 };
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _eqbtndone_click() throws Exception{
_hideequalizer();
return "";
}
/**
 * Handles all five band seek bars; the sender's tag picks the band, and the position is turned
 * into a level by subtracting the range maximum.
 */
public static String  _eqlevels_valuechanged(int _value,boolean _userchanged) throws Exception{
SeekBarWrapper _sb = null;
_sb = new SeekBarWrapper();
_sb.setObject((SeekBar)(Common.Sender(mostCurrent.activityBA)));
if (_equalizer.IsAvailable() && _equalizer.IsInitialized() && _equalizer.HasControl()) {
// Tags "1" to "5" give cases 0 to 4, and each maps to the reversed band index 4 down to 0,
// matching the labels in _initequalizerbands.
switch (BA.switchObjectToInt(_sb.getTag(),"1","2","3","4","5")) {
case 0: {
// Example: with a range of -1500 to 1500 the bar runs 0 to 3000, so position 2000 gives level 500
// and position 0 gives -1500.
_value = _value-_eqbandrange[1];
mostCurrent._eqb1lbl.setText(BA.ObjectToCharSequence(_value));
_equalizer.SetBandLevel((short) (4),(short) (_value));
 break; }
case 1: {
_value = _value-_eqbandrange[1];
mostCurrent._eqb2lbl.setText(BA.ObjectToCharSequence(_value));
_equalizer.SetBandLevel((short) (3),(short) (_value));
 break; }
case 2: {
_value = _value-_eqbandrange[1];
mostCurrent._eqb3lbl.setText(BA.ObjectToCharSequence(_value));
_equalizer.SetBandLevel((short) (2),(short) (_value));
 break; }
case 3: {
_value = _value-_eqbandrange[1];
mostCurrent._eqb4lbl.setText(BA.ObjectToCharSequence(_value));
_equalizer.SetBandLevel((short) (1),(short) (_value));
 break; }
case 4: {
_value = _value-_eqbandrange[1];
mostCurrent._eqb5lbl.setText(BA.ObjectToCharSequence(_value));
_equalizer.SetBandLevel((short) (0),(short) (_value));
 break; }
default: {
 break; }
}
;
 };
return "";
}
/**
 * Turns the equalizer on or off to match the checkbox, only when the equalizer is available,
 * initialized and under this app's control.
 */
public static String  _eqoncb_checkedchange(boolean _checked) throws Exception{
if (_equalizer.IsAvailable() && _equalizer.IsInitialized() && _equalizer.HasControl()) {
if (mostCurrent._eqoncb.getChecked()) {
_equalizer.Enable(Common.True);}
else {
_equalizer.Enable(Common.False);};
 };
return "";
}
public static String  _eqpnl_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Creates new wrapper objects for the activity instance that mostCurrent points to; layout loading
 * and the init subs then bind them to real views and ads.
 */
public static String  _globals() throws Exception{
mostCurrent._webview1 = new WebViewWrapper();
_pageloaded = false;
mostCurrent.webViewExtras = new WebViewExtras();
mostCurrent.chromeClient = new DefaultWebChromeClient();
mostCurrent.webViewClient = new DefaultWebViewClient();
mostCurrent.jsInterface = new DefaultJavascriptInterface();
mostCurrent.analyticsObject = new JavaObject();
mostCurrent.interstitialAd = new JavaObject();
mostCurrent.adRequestBuilder = new JavaObject();
mostCurrent.adRequest = new JavaObject();
mostCurrent.mobileAdsClass = new JavaObject();
mostCurrent._button3 = new ButtonWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent._eqb1lbl = new LabelWrapper();
mostCurrent._eqb2lbl = new LabelWrapper();
mostCurrent._eqb3lbl = new LabelWrapper();
mostCurrent._eqb4lbl = new LabelWrapper();
mostCurrent._eqb5lbl = new LabelWrapper();
mostCurrent._eqband1 = new SeekBarWrapper();
mostCurrent._eqband2 = new SeekBarWrapper();
mostCurrent._eqband3 = new SeekBarWrapper();
mostCurrent._eqband4 = new SeekBarWrapper();
mostCurrent._eqband5 = new SeekBarWrapper();
mostCurrent._eqbtndone = new ButtonWrapper();
mostCurrent._eqlbl1 = new LabelWrapper();
mostCurrent._eqlbl2 = new LabelWrapper();
mostCurrent._eqlbl3 = new LabelWrapper();
mostCurrent._eqlbl4 = new LabelWrapper();
mostCurrent._eqlbl5 = new LabelWrapper();
mostCurrent._eqoncb = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._eqpnl = new PanelWrapper();
mostCurrent.rewardedAd = new AdViewWrapper.RewardedVideoAdWrapper();
return "";
}
/**
 * Sets up the ad SDK in this order: SDK init, rewarded wrapper with prefix "ad", interstitial
 * bound to the activity, one built AdRequest, then the first load.
 */
public static String  _initads() throws Exception{
mostCurrent.mobileAdsClass.InitializeStatic("com.google.android.gms.ads.MobileAds");
mostCurrent.mobileAdsClass.RunMethod("initialize",new Object[]{_getcontextobject().getObject(),"ca-app-pub-XXXXXXXXXXXXXXXX~ADMOB_APP_ID"});
// The "ad" prefix routes rewarded-ad events to the _ad_ subs.
mostCurrent.rewardedAd.Initialize(mostCurrent.activityBA,"ad");
// The interstitial is created from the activity obtained by reflection, through JavaObject.
mostCurrent.interstitialAd.InitializeNewInstance("com.google.android.gms.ads.InterstitialAd",new Object[]{_getreflectedactivity()});
mostCurrent.interstitialAd.RunMethod("setAdUnitId",new Object[]{"ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID"});
mostCurrent.adRequestBuilder.InitializeNewInstance("com.google.android.gms.ads.AdRequest.Builder",(Object[])(Common.Null));
// This single AdRequest is reused for every later loadAd call.
mostCurrent.adRequest.setObject(mostCurrent.adRequestBuilder.RunMethod("build",(Object[])(Common.Null)));
mostCurrent.interstitialAd.RunMethod("loadAd",new Object[]{mostCurrent.adRequest.getObject()});
return "";
}
/**
 * Fills the band labels, limits the seek bar heights, sets the seek bar ranges and loads saved
 * settings; it stops early when the equalizer is unavailable, cannot be initialized, or is
 * controlled by another app.
 */
public static String  _initequalizerbands() throws Exception{
if (Common.Not(_equalizer.IsAvailable())) {
return "";};
if (Common.Not(_equalizer.IsInitialized())) {
_equalizer.Initialize2(0,0);
Common.Log(BA.ObjectToString(_equalizer.IsInitialized()));
if (Common.Not(_equalizer.IsInitialized())) {
return "";};
 };
// When another app has control, the user gets a toast and the bars are left as they were.
if (Common.Not(_equalizer.HasControl())) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Another App has control of the Equalizer"),Common.False);
return "";
 };
// The centre frequency is divided by 1000 to give the Hz shown; for example 60000 shows "Band1 -
// 60 Hz". Label 1 shows band 4, reversed like the seek bars.
mostCurrent._eqlbl1.setText(BA.ObjectToCharSequence("Band1 - "+BA.NumberToString(_equalizer.GetCenterFreq((short) (4))/1000.0)+" Hz"));
mostCurrent._eqlbl2.setText(BA.ObjectToCharSequence("Band2 - "+BA.NumberToString(_equalizer.GetCenterFreq((short) (3))/1000.0)+" Hz"));
mostCurrent._eqlbl3.setText(BA.ObjectToCharSequence("Band3 - "+BA.NumberToString(_equalizer.GetCenterFreq((short) (2))/1000.0)+" Hz"));
mostCurrent._eqlbl4.setText(BA.ObjectToCharSequence("Band4 - "+BA.NumberToString(_equalizer.GetCenterFreq((short) (1))/1000.0)+" Hz"));
mostCurrent._eqlbl5.setText(BA.ObjectToCharSequence("Band5 - "+BA.NumberToString(_equalizer.GetCenterFreq((short) (0))/1000.0)+" Hz"));
// All five bars get the same reduced maximum height before their ranges are set.
_setseekbarmaxheight((mostCurrent._eqband1.getObject()));
_setseekbarmaxheight((mostCurrent._eqband2.getObject()));
_setseekbarmaxheight((mostCurrent._eqband3.getObject()));
_setseekbarmaxheight((mostCurrent._eqband4.getObject()));
_setseekbarmaxheight((mostCurrent._eqband5.getObject()));
_eqbandrange = _equalizer.GetBandLevelRange();
// Each bar spans twice the highest level, so the middle position is level 0; with a maximum of
// 1500 the bars run from 0 to 3000.
mostCurrent._eqband1.setMax(_eqbandrange[1]*2);
mostCurrent._eqband2.setMax(_eqbandrange[1]*2);
mostCurrent._eqband3.setMax(_eqbandrange[1]*2);
mostCurrent._eqband4.setMax(_eqbandrange[1]*2);
mostCurrent._eqband5.setMax(_eqbandrange[1]*2);
_loadeqsettings();
return "";
}
/**
 * Returns the current activity from processBA through reflection, for APIs that need an Activity.
 */
public static Object  _getreflectedactivity() throws Exception{
return new Reflection().GetActivity(processBA);
}
/**
 * Wraps the context field of processBA, which the analytics and ad calls take as their context
 * argument.
 */
public static JavaObject  _getcontextobject() throws Exception{
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getprocessbahandle().GetField("context"));
}
/**
 * Reads the static processBA field of this class through JavaObject, so its Java methods such as
 * startActivityForResult can be called.
 */
public static JavaObject  _getprocessbahandle() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
// getObject() prints as "class com.zenvoza.karaok.youtube.main". Stripping "class " leaves
// the class name, whose static processBA field is then read.
_jo.InitializeStatic(BA.ObjectToString(getObject()).substring("class ".length()));
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("processBA"));
}
// Resolves a content:// URI to a file system path; plain paths are returned unchanged.
public static String  _getpathfromuri(String _uri) throws Exception{
// A value that starts with "/" is already a path and is returned as is.
if (!_uri.startsWith("/")) {
ContentResolverWrapper.UriWrapper _contenturi = new ContentResolverWrapper.UriWrapper();
String[] _projection = new String[]{"_data"};
ContentResolverWrapper _resolver = new ContentResolverWrapper();
_resolver.Initialize("");
SQL.CursorWrapper _cursor;
// Example: ".../document/video%3A42" gives id "42", read after the encoded colon, and that row is
// looked up in the external video table.
if (_uri.startsWith("content://com.android.providers.media.documents")) {
String _id = _uri.substring(_uri.indexOf("%3A")+3);
_contenturi.Parse("content://media/external/video/media");
_cursor = _resolver.Query(_contenturi,_projection,"_id = ?",new String[]{_id},"");
 }else {
// Example: ".../document/primary%3AMovies" is turned straight into the external storage root
// joined with "Movies", with no query.
if (_uri.startsWith("content://com.android.externalstorage.documents")) {
String _relativepath = _uri.substring(_uri.indexOf("%3A")+3);
_uri = File.Combine(File.getDirRootExternal(),_relativepath);
return _uri;
 };
_contenturi.Parse(_uri);
_cursor = _resolver.Query(_contenturi,_projection,"",(String[])(Common.Null),"");
 };
// Reads the _data column of the first row; the cursor is closed even when the read throws.
try {
_cursor.setPosition(0);
_uri = _cursor.GetString("_data");
 }
       finally {
_cursor.Close();
 };
 };
return _uri;
}
/**
 * Saves the current bands before the panel is hidden, then lets the other buttons and keys work
 * again.
 */
public static String  _hideequalizer() throws Exception{
_saveeqsettings();
mostCurrent._eqpnl.setVisible(Common.False);
_eqpanelopen = Common.False;
return "";
}
/**
 * Sets the seek bar's mMaxHeight field through reflection to 10 percent of the screen height.
 */
public static String  _setseekbarmaxheight(Object _seekbar) throws Exception{
Reflection _r = new Reflection();
_r.Target = _seekbar;
_r.SetField("mMaxHeight",BA.NumberToString(Common.PerYToCurrent(10.0f,mostCurrent.activityBA)),"java.lang.int");
return "";
}
public static Object  _ion_event(String _methodname,Object[] _args) throws Exception{
// _args[0] is the result code and _args[1] the returned Intent. Results that arrive when no pick
// was requested are ignored.
if (_args[0].equals(Activity.RESULT_OK) && _filepickrequested) {
// The flag is cleared first, so a second result for the same pick is ignored.
_filepickrequested = false;
IntentWrapper _in = new IntentWrapper();
_in.setObject((Intent)(_args[1]));
JavaObject _jo = new JavaObject();
_jo.setObject(_in.getObject());
// getData gives the chosen content URI; it is turned into a file path before playing, and failures
// are only recorded.
String _uri = BA.ObjectToString(_jo.RunMethod("getData",(Object[])(Common.Null)));
if (_uri != null) {
Common.Log("uri:"+_uri);
try {
_playvideo(_getpathfromuri(_uri));
 }
       catch (Exception e) {
			processBA.setLastException(e);
 };
 };
_filepickhandled = false;
 };
return Common.Null;
}
/**
 * Shows the exit dialog: the positive button opens a store page in the browser, the negative
 * button finishes the activity, and cancel does nothing. It always returns true.
 */
public static boolean  _showexitdialog() throws Exception{
int _result = Common.Msgbox2(BA.ObjectToCharSequence("Exit the Karaoke Machine?"),BA.ObjectToCharSequence("Exit"),"More!","","Yes",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_result==Common.DialogResponse.POSITIVE) {
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/developer?id=example-developer"));
 }else if(_result==Common.DialogResponse.NEGATIVE) {
mostCurrent._activity.Finish();
 };
return Common.True;
}
/**
 * Shows the menu dialog: the positive button opens a store listing and returns true, the negative
 * button finishes the activity; every other answer returns false.
 */
public static boolean  _keymenu() throws Exception{
int _result = 0;
IntentWrapper _i = null;
_result = Common.Msgbox2(BA.ObjectToCharSequence("Exit the Karaoke Machine?"),BA.ObjectToCharSequence("Exit"),"Miracast!","","Yes",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_result==Common.DialogResponse.POSITIVE) {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","market://details?id=com.example.wifidisplayhelper");
Common.StartActivity(processBA,_i.getObject());
return Common.True;
 }else if(_result==Common.DialogResponse.NEGATIVE) {
mostCurrent._activity.Finish();
 };
return Common.False;
}
/**
 * Moves the bars to the saved levels, or to the middle (level 0) when no settings file exists; it
 * returns early in the same cases as _initequalizerbands.
 */
public static String  _loadeqsettings() throws Exception{
if (Common.Not(_equalizer.IsAvailable())) {
return "";};
if (Common.Not(_equalizer.IsInitialized())) {
return "";};
if (Common.Not(_equalizer.HasControl())) {
return "";};
if (File.Exists(File.getDirInternal(),"EQSettings.map")) {
_eqsettingsmap = File.ReadMap(File.getDirInternal(),"EQSettings.map");
// The file stores levels, so the range maximum is added back to get the bar position; for example
// a level of -300 with a maximum of 1500 gives position 1200.
mostCurrent._eqband1.setValue((int) (BA.ObjectToNumber(_eqsettingsmap.Get("CurrB1"))+_eqbandrange[1]));
mostCurrent._eqband2.setValue((int) (BA.ObjectToNumber(_eqsettingsmap.Get("CurrB2"))+_eqbandrange[1]));
mostCurrent._eqband3.setValue((int) (BA.ObjectToNumber(_eqsettingsmap.Get("CurrB3"))+_eqbandrange[1]));
mostCurrent._eqband4.setValue((int) (BA.ObjectToNumber(_eqsettingsmap.Get("CurrB4"))+_eqbandrange[1]));
mostCurrent._eqband5.setValue((int) (BA.ObjectToNumber(_eqsettingsmap.Get("CurrB5"))+_eqbandrange[1]));
mostCurrent._eqoncb.setChecked(BA.ObjectToBoolean(_eqsettingsmap.Get("CurrEnable")));
 }else {
// With no saved file, every bar sits at the middle, which is a flat level of 0.
mostCurrent._eqband1.setValue(_eqbandrange[1]);
mostCurrent._eqband2.setValue(_eqbandrange[1]);
mostCurrent._eqband3.setValue(_eqbandrange[1]);
mostCurrent._eqband4.setValue(_eqbandrange[1]);
mostCurrent._eqband5.setValue(_eqbandrange[1]);
 };
return "";
}
/**
 * Opens the system picker for openable video files; the result arrives in _ion_event.
 */
public static String  _pickvideofile() throws Exception{
IntentWrapper _i = new IntentWrapper();
_i.Initialize("android.intent.action.GET_CONTENT","");
_i.SetType("video/*");
_i.AddCategory("android.intent.category.OPENABLE");
_startactivityforresult(_i);
// The flag is set after the picker has been launched, and _ion_event only accepts a result while
// it is set.
_filepickrequested = true;
return "";
}
/**
 * Pauses the WebView and its timers; paired with _resumewebview.
 */
public static String  _pausewebview() throws Exception{
JavaObject _obj = null;
_obj = new JavaObject();
_obj.setObject(mostCurrent._webview1.getObject());
_obj.RunMethod("onPause",(Object[])(Common.Null));
// pauseTimers stops JavaScript timers for every WebView in the process, not only this one.
_obj.RunMethod("pauseTimers",(Object[])(Common.Null));
_webpaused = Common.True;
return "";
}
/**
 * Runs JavaScript in the loaded page to gather its base URL, its link targets and its image
 * sources, then passes them to _process_html; before a page has finished loading it only shows a
 * toast.
 */
public static String  _parse_page() throws Exception{
StringBuilderWrapper _sb = null;
if (_pageloaded) {
Common.Log("Parse_Page");
_sb = new StringBuilderWrapper();
_sb.Initialize();
// The script collects the href of every anchor into urls and the src of every image into urls2.
_sb.Append("var i;");
_sb.Append("var urls = new Array();");
_sb.Append("var urls2 = new Array();");
_sb.Append("var a = document.getElementsByTagName('a');");
_sb.Append("for (i = 0; i < a.length; i++) {");
_sb.Append(Common.TAB).Append("if (a[i].href!=null) urls.push(a[i].href);};");
_sb.Append("var x = document.getElementsByTagName('img');");
_sb.Append("for (i = 0; i < x.length; i++) {");
_sb.Append(Common.TAB).Append("if (x[i].src!=null) urls2.push(x[i].src);};");
// The last expression is the script's value: a three-item array whose second and third items are
// themselves JSON strings.
_sb.Append("[document.baseURI, JSON.stringify(urls), JSON.stringify(urls2)]");
// evaluateJavascript calls back on the UI thread with the value as JSON text, which is parsed back
// into a list of three items.
mostCurrent._webview1.getObject().evaluateJavascript(_sb.ToString(), new android.webkit.ValueCallback<String>() {
@Override
public void onReceiveValue(String _value) {
try {
JSONParser _parser = new JSONParser();
_parser.Initialize(_value);
List _values = _parser.NextArray();
_process_html(_values.Get(0), _values.Get(1), _values.Get(2));
 }
       catch (Exception e) {
			processBA.setLastException(e);
 };
}
});
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Please pick a video first!"),Common.False);
 };
return "";
}
/**
 * Asks the system to play a local file with any app that views video.
 */
public static String  _playvideo(String _file) throws Exception{
IntentWrapper _i = null;
Common.Log("play:"+_file);
_file = "file://"+_file;
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW",_file);
_i.SetType("video/*");
Common.StartActivity(processBA,_i.getObject());
return "";
}
/**
 * Runs the process-global initializers of this and the other modules once per process; a failure
 * is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            ytr._process_globals();
            player._process_globals();
            starter._process_globals();
            firebasemessaging._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Default values for the process-wide state; they last as long as the process, across activity
 * instances.
 */
public static String  _process_globals() throws Exception{
_skipadonresume = Common.True;
_exitadshown = Common.False;
_adshowpending = Common.False;
_keeprunninginbackground = Common.False;
_searchurl = "";
_webpaused = Common.False;
// 10 is the "Home" entry of the Button1 list, matching the plain "music" search loaded on first
// create.
_selectedprogram = 10;
_eqpanelopen = Common.False;
_equalizer = new EQlib();
_eqbandrange = new short[0];
_eqsettingsmap = new Map();
_pickerevent = new Object();
_filepickrequested = false;
_filepickhandled = false;
_foundvideoids = new List();
_rewardedforeq = false;
_rewardedforextra = false;
_rewardrequest = 0;
return "";
}
/**
 * Builds _foundvideoids from the base URL, then the link list, then the image list, skipping
 * duplicates, and opens the player when at least one id was found.
 */
public static String  _process_html(Object _url,Object _as,Object _islist) throws Exception{
JSONParser _parser = null;
List _list1 = null;
String _id = "";
int _i = 0;
_parser = new JSONParser();
Common.Log("ProcessHTML1: "+BA.ObjectToString(_url));
Common.Log("ProcessHTML2: "+BA.ObjectToString(_as));
Common.Log("ProcessHTML3: "+BA.ObjectToString(_islist));
try {
// The list is started empty again, so ids from an earlier page do not carry over.
_foundvideoids.Initialize();
_id = _extractwatchid(BA.ObjectToString(_url));
// The extract subs return the text "null" rather than a null reference when a URL holds no id.
if ((_id).equals("null") == false) {
_foundvideoids.Add(_id);};
_parser.Initialize(BA.ObjectToString(_as));
_list1 = _parser.NextArray();
{
// The bound is size minus one and inclusive, so an empty array runs no iterations.
final int limit5 = _list1.getSize()-1;
for (_i = 0; _i <= limit5; _i++) {
_id = _extractwatchid(BA.ObjectToString(_list1.Get(_i)));
// Example: links "/watch?v=abcdefghijk" and ".../vi/abcdefghijk/0.jpg" give one entry, because the
// image id is already in the list.
if ((_id).equals("null") == false && _foundvideoids.IndexOf(_id)==-1) {
_foundvideoids.Add(_id);};
 }
};
// Image sources use the "/vi/" form, so they go through _extractembedid instead.
_parser.Initialize(BA.ObjectToString(_islist));
_list1 = _parser.NextArray();
{
final int limit14 = _list1.getSize()-1;
for (_i = 0; _i <= limit14; _i++) {
_id = _extractembedid(BA.ObjectToString(_list1.Get(_i)));
if ((_id).equals("null") == false && _foundvideoids.IndexOf(_id)==-1) {
_foundvideoids.Add(_id);};
 }
};
Common.Log("Process:"+BA.NumberToString(_foundvideoids.getSize())+":"+BA.ObjectToString(_foundvideoids));
// Any parse error falls to the catch below and shows the same "pick a video" toast as an empty
// result.
if (_foundvideoids.getSize()>0) {
player.repeatOne = Common.True;
Common.StartActivity(processBA,player.getObject());
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Please pick a video first!"),Common.False);
 };
 }
       catch (Exception e41) {
			processBA.setLastException(e41);
Common.Log("JSON error");
Common.ToastMessageShow(BA.ObjectToCharSequence("Please pick a video first!"),Common.False);
 };
return "";
}
/**
 * Shows the terms page in a dialog until the user agrees once; declining closes the activity.
 */
public static String  _showprivacypolicy() throws Exception{
InputDialog.CustomDialog2 _cd = null;
preferenceactivity.PreferenceManager _pl = null;
WebViewWrapper _pp = null;
int _result = 0;
_pl = new preferenceactivity.PreferenceManager();
// The preference flag is stored on Agree, so later creates skip the dialog.
if (Common.Not(_pl.GetBoolean("kmPrivacyPolicy"))) {
Common.Log("PP");
_cd = new InputDialog.CustomDialog2();
_pp = new WebViewWrapper();
_pp.Initialize(mostCurrent.activityBA,"pp");
_pp.LoadUrl("https://www.youtube.com/t/terms?chromeless=1");
// The WebView takes 80 percent of the screen's width and height.
_cd.AddView(_pp.getObject(),Common.PerXToCurrent(80,mostCurrent.activityBA),Common.PerYToCurrent(80,mostCurrent.activityBA));
_result = _cd.Show("Agreement","Agree","","No",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_result==Common.DialogResponse.POSITIVE) {
_pl.SetBoolean("kmPrivacyPolicy",Common.True);
 }else {
mostCurrent._activity.Finish();
 };
 };
return "";
}
/**
 * Writes the current band levels and the enabled state to the internal file that _loadeqsettings
 * reads; it does nothing unless the equalizer is usable.
 */
public static String  _saveeqsettings() throws Exception{
if (Common.Not(_equalizer.IsAvailable())) {
return "";};
if (Common.Not(_equalizer.IsInitialized())) {
return "";};
if (Common.Not(_equalizer.HasControl())) {
return "";};
// Key CurrB5 holds band 0 and CurrB1 band 4, the same reversed mapping the seek bars use.
_eqsettingsmap.Put("CurrB5",_equalizer.GetBandLevel((short) (0)));
_eqsettingsmap.Put("CurrB4",_equalizer.GetBandLevel((short) (1)));
_eqsettingsmap.Put("CurrB3",_equalizer.GetBandLevel((short) (2)));
_eqsettingsmap.Put("CurrB2",_equalizer.GetBandLevel((short) (3)));
_eqsettingsmap.Put("CurrB1",_equalizer.GetBandLevel((short) (4)));
_eqsettingsmap.Put("CurrEnable",mostCurrent._eqoncb.getChecked());
File.WriteMap(File.getDirInternal(),"EQSettings.map",_eqsettingsmap);
return "";
}
/**
 * Shows the equalizer panel and sets the flag that makes the other buttons and keys do nothing.
 */
public static String  _showequalizer() throws Exception{
mostCurrent._eqpnl.setVisible(Common.True);
_eqpanelopen = Common.True;
return "";
}
/**
 * Ok marks the app to keep running in the background and finishes, so activity_pause starts ytr;
 * No stops ytr and finishes; Cancel does nothing.
 */
public static String  _shownotificationexitdialog() throws Exception{
int _result = Common.Msgbox2(BA.ObjectToCharSequence("Do you want to leave with notification?"),BA.ObjectToCharSequence("Exit"),"Ok","Cancel","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
// Finishing leads to activity_pause, which reads _keeprunninginbackground set just before.
if (_result==Common.DialogResponse.POSITIVE) {
_keeprunninginbackground = Common.True;
mostCurrent._activity.Finish();
 }else if(_result==Common.DialogResponse.NEGATIVE) {
try {
Common.StopService(processBA,"ytr");
 }
       catch (Exception e) {
			processBA.setLastException(e);
 };
// Cleared so that the pause caused by finishing does not start the service.
_keeprunninginbackground = Common.False;
mostCurrent._activity.Finish();
 };
return "";
}
// Returns the 11-character video id from an image URL containing "/vi/", or "null".
public static String  _extractembedid(String _url) throws Exception{
// Example: ".../vi/abcdefghijk/0.jpg" gives "abcdefghijk", the 11 characters after "/vi/".
return _url.contains("/vi/") ? _url.substring(_url.indexOf("/vi/")+4).substring(0,11) : "null";
}
/**
 * Starts an activity for a result through processBA, with a proxy that reports the result to
 * _ion_event.
 */
public static String  _startactivityforresult(IntentWrapper _i) throws Exception{
JavaObject _jo = _getprocessbahandle();
// The "ion" prefix routes the proxy's callback to _ion_event, and the proxy is kept in the static
// _pickerevent field.
_pickerevent = _jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",Common.Null);
_jo.RunMethod("startActivityForResult",new Object[]{_pickerevent,_i.getObject()});
return "";
}
// Returns the 11-character video id from a "/watch?" URL, or "null".
public static String  _extractwatchid(String _url) throws Exception{
// Example: "/watch?v=abcdefghijk&t=5" gives "abcdefghijk", the 11 characters after the first "v=".
return _url.contains("/watch?") ? _url.substring(_url.indexOf("v=")+2).substring(0,11) : "null";
}
/**
 * Resumes the WebView and its timers and clears _webpaused; paired with _pausewebview.
 */
public static String  _resumewebview() throws Exception{
JavaObject _obj = null;
_obj = new JavaObject();
_obj.setObject(mostCurrent._webview1.getObject());
_obj.RunMethod("onResume",(Object[])(Common.Null));
// resumeTimers restarts JavaScript timers for every WebView in the process.
_obj.RunMethod("resumeTimers",(Object[])(Common.Null));
_webpaused = Common.False;
return "";
}
/**
 * Marks the page as ready for _parse_page.
 */
public static String  _wvc_pagefinished(String _url) throws Exception{
Common.Log("URL finished:"+_url);
_pageloaded = Common.True;
return "";
}
/**
 * A new page load blocks scanning until it finishes.
 */
public static String  _wvc_pagestarted(String _url,Object _favicon) throws Exception{
Common.Log("URL started:"+_url);
_pageloaded = Common.False;
return "";
}
/**
 * Starts the resumable sub; it runs until its dialog opens and then continues when msgbox_result
 * arrives.
 */
public static void  _button2_click() throws Exception{
ResumableSub_Button2_Click rsub = new ResumableSub_Button2_Click(null);
rsub.resume(processBA, null);
}
/**
 * Opens the equalizer when it has been unlocked; otherwise it asks whether to watch a rewarded ad.
 * The state field records where to continue after the dialog answer.
 */
public static class ResumableSub_Button2_Click extends BA.ResumableSub {
public ResumableSub_Button2_Click(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state; continue goes on at once, while break leaves the switch and
    // returns, either to wait for the dialog or, at -1, to end.
    while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
continue;

// When the panel is already open, state 3 ends the sub with no action.
case 1:
this.state = 6;
if (_eqpanelopen) {
this.state = 3;
}
continue;

case 3:
this.state = 6;
break;

case 6:
this.state = 7;
continue;

case 7:
this.state = 20;
if (_rewardedforeq) {
this.state = 9;
}else {
this.state = 11;
}
continue;

case 9:
this.state = 20;
_showequalizer();
continue;

// Opens the reward dialog without blocking and waits for msgbox_result.
case 11:
this.state = 12;
Common.Msgbox2Async(BA.ObjectToCharSequence("Watch a video to enable the Equalizer?"),BA.ObjectToCharSequence("Free Reward"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),main.processBA,false);
Common.WaitFor("msgbox_result", main.processBA, this, null);
// The sub returns here; the result event calls resume again in state 21.
this.state = 21;
break;

case 12:
this.state = 19;
if (_result==Common.DialogResponse.POSITIVE) {
this.state = 14;
}
continue;

// Records that the pending rewarded ad is for the equalizer, which ad_rewarded reads.
case 14:
this.state = 15;
main._rewardrequest = 2;
continue;

case 15:
this.state = 18;
if (main.mostCurrent.rewardedAd.getReady()) {
this.state = 17;
}
continue;

// The page is loaded again and _adshowpending is set, so the pause caused by the ad leaves the
// WebView running. When no ad is ready, nothing happens.
case 17:
this.state = 18;
main.mostCurrent._webview1.StopLoading();
main.mostCurrent._webview1.LoadUrl(main.mostCurrent._webview1.getUrl());
main._adshowpending = Common.True;
main.mostCurrent.rewardedAd.Show();
continue;

case 18:
this.state = 19;
continue;

case 19:
this.state = 20;
continue;

case 20:
this.state = -1;
continue;

// The first argument of the msgbox_result event is the dialog answer, for example
// DialogResponse.POSITIVE for "Yes".
case 21:
this.state = 12;
_result = (Integer) result[0];
continue;

default:
continue;
}
return;
}
}
}
}
