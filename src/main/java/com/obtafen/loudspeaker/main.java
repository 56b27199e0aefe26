/*
 * Runs a live voice changer. A background loop records 16 kHz mono PCM from a chosen input device,
 * can amplify it, pitch-shifts it through SoundTouch and plays it on a chosen output device with a
 * PresetReverb attached. The UI thread and that loop talk only through static fields, chiefly the
 * volatile audioState string. The buttons, the pause handler and the loop itself move that string
 * between "init", "initandplay", "play", "pause", "close" and "idle". Android lifecycle callbacks
 * are forwarded into the B4A runtime (processBA), which raises the lowercase subs such as
 * _activity_create and _button1_click. Ads, consent forms and the effect and reverb pickers run as
 * resumable-sub state machines that suspend at WaitFor and continue when their event arrives.
 */
package com.obtafen.loudspeaker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.smp.soundtouchandroid.SoundTouch;
import com.stevel05.audiotrack.AudioTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import stevel05.audiorecord.AudioRecording;

public class main extends Activity implements B4AActivity {
	/**
	 * Loop condition of _p_thread. It is set true before each thread start and cleared only by the
	 * loop itself after it handles "close".
	 */
	public static boolean threadRunning;
	public static JavaObject analytics;
	public static boolean permissionPending;
	public static boolean bootFlag;
	public static IntentWrapper lastIntent;
	public static RuntimePermissions permissions;
	/**
	 * Background thread that runs _p_thread. It is initialised on first use and reused afterwards,
	 * and it is started again only when getRunning reports that it has stopped.
	 */
	public static Threading recordingThread;
	/**
	 * Command and status shared between the UI thread and _p_thread; volatile, so each loop pass
	 * sees the latest UI write. The loop's switch from "initandplay" to "play" and the write of
	 * "close" in _activity_pause both hold the main.class lock, so the loop cannot overwrite a
	 * close that was requested while it was initialising.
	 */
	public static volatile String audioState = "";
	public static int trackChannelConfig;
	public static List effectNames;
	/**
	 * Index into effectNames of the last chosen effect. The default 6 is the last entry, "Reset",
	 * which puts seekbar1 back to 50.
	 */
	public static int effectIndex;
	public static List reverbNames;
	/**
	 * Index into reverbNames, passed unchanged to PresetReverb.setPreset. The list order follows
	 * the platform presets, so 0 is none and 6 is plate.
	 */
	public static short reverbPreset;
	/**
	 * Used as the buffer size for both AudioRecord and AudioTrack and as the number of shorts read
	 * per loop pass. It is the larger of the two platform minimums computed in _init_samplerate.
	 */
	public static int bufferSize;
	public static int sampleRate;
	public static int recordChannelConfig;
	/**
	 * When true, the loop multiplies each recorded sample by 10, clamped to the short range,
	 * before pitch shifting. The value is mirrored by checkbox2.
	 */
	public static boolean boostEnabled;
	public static AudioTracker audioTrack;
	public static AudioRecording audioRecord;
	public static SoundTouch soundTouch;
	/**
	 * tempo and pitch hold what SoundTouch was last given. targetTempo and targetPitch are written
	 * from the UI and compared on each play pass, so SoundTouch is reconfigured only when a target
	 * actually changes.
	 */
	public static float tempo;
	public static float targetTempo;
	public static float pitch;
	public static float targetPitch;
	/**
	 * PresetReverb bound to the current AudioTrack session. It is created in _init_samplerate and
	 * released in _close_audio or just before it is recreated.
	 */
	public static JavaObject reverbEffect;
	/**
	 * Routing flags read by _init_samplerate. micSelected picks the built-in mic as input;
	 * otherwise a wired headset or Bluetooth SCO input is used. speakerSelected picks the built-in
	 * speaker as output, and useSpeakerDevice allows wired or Bluetooth SCO outputs. Button1 and
	 * button3 set all three together.
	 */
	public static boolean micSelected;
	public static boolean speakerSelected;
	public static boolean useSpeakerDevice;
	public static NotificationWrapper notification;
	public static JavaObject appContext;
	public static adshelper _adhelper;
	/**
	 * Set once WaitForLayout has run afterFirstLayout, so any WaitForLayout runnable still queued
	 * returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Cache of four XOR key arrays for decodeString. The first three are filled once per process
	 * and the fourth is rebuilt on every call.
	 */
	private static byte[][] decodeKeys;
	/**
	 * When true, onPause still raises activity_pause but leaves the activity marked active and
	 * keeps mostCurrent set.
	 */
	public static boolean dontPause;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
	static boolean isFirst = true;
	/**
	 * The live instance, or null while paused. The static event subs reach every view through it,
	 * so they assume an instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Weak handle to an instance that paused without finishing, so the next onCreate can finish
	 * it.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * Process-wide B4A runtime, created on the first onCreate and kept across activity instances;
	 * every event sub is raised through it.
	 */
	public static BA processBA;
	/**
	 * Guards initializeProcessGlobals so each module's process globals run only once per process.
	 */
	private static boolean processGlobalsRun;
	ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Cached subExists results, looked up on the first key event and reused afterwards.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	public Common __c = null;
	public TabStripViewPager _tabstrip1 = null;
	public b4xpageindicator _b4xpageindicator1 = null;
	public ButtonWrapper _button1 = null;
	public ButtonWrapper _button2 = null;
	public ButtonWrapper _button3 = null;
	public ButtonWrapper _button4 = null;
	public LabelWrapper _label2 = null;
	public LabelWrapper _label3 = null;
	public LabelWrapper _label4 = null;
	public LabelWrapper _label5 = null;
	public LabelWrapper _label6 = null;
	public LabelWrapper _label7 = null;
	public SeekBarWrapper _seekbar1 = null;
	public SeekBarWrapper _seekbar2 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
	public PanelWrapper _panel1 = null;
	public AdViewWrapper.InterstitialAdWrapper _interstitial_ad = null;
	public PanelWrapper _panelad = null;
	public PanelWrapper _panelad2 = null;
	public ImageViewWrapper _imageview1 = null;
	public ImageViewWrapper _imageview2 = null;
	public detecter _detecter = null;
	public starter _starter = null;
	public firebasemessaging _firebasemessaging = null;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mostCurrent = this;
		// The first creation in the process builds processBA and loads its sub table. Later
		// creations finish a stale earlier instance, so only one main activity stays alive.
		if (processBA == null) {
			(processBA = new BA(getApplicationContext(), null, null, "",
					"com.obtafen.loudspeaker.main")).loadHtSubs(getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else {
			WeakReference<Activity> previousOne = main.previousOne;
			if (previousOne != null) {
				Activity activity = previousOne.get();
				if (activity != null && activity != this) {
					BA.LogInfo("Killing previous instance (main).");
					activity.finish();
				}
			}
		}
		// Kept paused until afterFirstLayout raises create and resume, so no event reaches an
		// instance that has no views yet.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Other modules see no activity BA until afterFirstLayout publishes the new one.
		processBA.sharedProcessBA.activityBA = null;
		setContentView(this.layout = new BALayout(this));
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// When startFromActivity returns true, the first layout check is posted from here after 5
		// ms; WaitForLayout then polls until the layout has a width.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
			BA.handler.postDelayed(waitForLayout, 5L);
		}
	}

	/**
	 * Builds the activity BA and then raises globals, activity_create and activity_resume in that
	 * order. It returns early if another instance became current before it ran.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent) {
			return;
		}
		activityBA = new BA(this, layout, main.processBA, "", "com.obtafen.loudspeaker.main");
		main.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
		// Resets the view id counter so ids handed out while the layouts load start again for this
		// instance.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(main.processBA)) {
			if (isFirst) {
				main.processBA.raiseEvent2(null, true, "SHELL", false);
			}
			main.processBA.raiseEvent2(null, true, "CREATE", true, "com.obtafen.loudspeaker.main", main.processBA,
					activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Process globals must run before globals and activity_create, because _activity_create
		// uses objects that _process_globals creates, such as appContext, permissions and
		// recordingThread.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
		main.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If create paused or replaced this instance, mostCurrent no longer equals this and resume
		// is skipped.
		if (this != mostCurrent) {
			return;
		}
		main.processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		main.processBA.raiseEvent(null, "activity_resume");
		// Called through reflection so the menu is rebuilt with the items added during
		// activity_create.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Items are collected here while activity_create runs and become real menu entries in
	 * onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null) {
			menuItems = new ArrayList<>();
		}
		menuItems.add(item);
	}

	/**
	 * The home button is enabled only when an actionbarhomeclick sub exists, and a hook returning
	 * true takes over the whole menu. Each collected item gets an icon when it has one, is shown
	 * in the bar if room allows, and gets a listener that raises its lowercased event name plus
	 * "_click".
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
						.invoke(getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
			return true;
		}
		if (menuItems == null) {
			return false;
		}
		for (B4AMenuItem item : menuItems) {
			MenuItem menuItem = menu.add(item.title);
			if (item.drawable != null) {
				menuItem.setIcon(item.drawable);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
					if (item.addToBar) {
						MenuItem.class.getMethod("setShowAsAction", int.class)
								.invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

	/**
	 * The action-bar home item is turned into the activity_actionbarhomeclick event; every other
	 * item goes to the platform.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			processBA.raiseEvent(null, "activity_actionbarhomeclick");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
		if (processBA.subExists("activity_windowfocuschanged")) {
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
		}
	}

	public static Class<?> getObject() {
		return main.class;
	}

	/**
	 * On API 18 and later the back key is posted and consumed at once, and the activity_keypress
	 * sub decides later whether to finish. Other keys go to the sub right away and fall back to
	 * the platform only when runDirectly returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
			return true;
		}
		if (onKeySubExist == null) {
			onKeySubExist = processBA.subExists("activity_keypress");
		}
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed delayed = new HandleKeyDelayed();
				delayed.keyCode = keyCode;
				BA.handler.post(delayed);
				return true;
			}
			if (new HandleKeyDelayed().runDirectly(keyCode)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A null result from raiseEvent2 counts as handled, the same as true, so the platform sees the
	 * key only when the sub returns false.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
			return true;
		}
		if (onKeyUpSubExist == null) {
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		}
		if (onKeyUpSubExist) {
			Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (handled == null || handled) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Replaces the stored intent so a later GetStartingIntent in _handlestartintent sees the new
	 * extras.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[]{intent});
	}

	/**
	 * Raises activity_pause with the platform's isFinishing value as the user-closed flag. Unless
	 * dontPause is set, it then marks the runtime paused and clears mostCurrent.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Before afterFirstLayout has built _activity there is nothing to report, and an instance
		// that has already been replaced must not pause the new one.
		if (_activity == null) {
			return;
		}
		if (this != mostCurrent) {
			return;
		}
		// Any open message box is dismissed so it is not left attached to a paused window.
		Msgbox.dismiss(true);
		if (!dontPause) {
			BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		} else {
			BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
		}
		if (mostCurrent != null) {
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		}
		if (!dontPause) {
			processBA.setActivityPaused(true);
			mostCurrent = null;
		}
		// Only a pause that is not a finish records this instance, so that a new onCreate will
		// finish it.
		if (!activityBA.activity.isFinishing()) {
			previousOne = new WeakReference<>(this);
		}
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
	 * When the activity was already set up, the resume event is posted rather than raised, so it
	 * runs on a later handler turn; ResumeMessage drops it if another instance has become current
	 * by then.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		if (activityBA != null) {
			BA.handler.post(new ResumeMessage(mostCurrent));
		}
		processBA.runHook("onresume", this, null);
	}

	/**
	 * The hook receives only the request and result codes; the intent itself goes only to
	 * processBA.onActivityResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		processBA.onActivityResult(requestCode, resultCode, intent);
		processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
	}

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	/**
	 * Raises one activity_permissionresult event per requested permission, in request order. The
	 * flag is grantResults[i] compared with PERMISSION_GRANTED, so both arrays are read with the
	 * same index.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
		for (int i = 0; i < permissionNames.length; i++) {
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
					new Object[]{permissionNames[i], grantResults[i] == PackageManager.PERMISSION_GRANTED});
		}
	}

	/**
	 * True from resume until pause, because onPause clears mostCurrent unless dontPause is set.
	 */
	public static boolean isAnyActivityVisible() {
		return mostCurrent != null;
	}

	/**
	 * Loads Main into the activity and Page1 and Page2 as the two tab pages before _load_res reads
	 * the first two tab labels by index. It then starts ads and analytics, checks the app label,
	 * installs the shortcut, updates the notification and, when RECORD_AUDIO is granted, starts
	 * the audio thread.
	 */
	public static String _activity_create(boolean firstTime) throws Exception {
		// appContext lives in process globals and survives activity recreation, so it is
		// initialised only once.
		if (Common.Not(appContext.IsInitialized())) {
			appContext.InitializeContext(processBA);
		}
		mostCurrent._activity.LoadLayout("Main", mostCurrent.activityBA);
		mostCurrent._tabstrip1.LoadLayout("Page1", BA.ObjectToCharSequence(""));
		mostCurrent._tabstrip1.LoadLayout("Page2", BA.ObjectToCharSequence(""));
		_load_res(firstTime);
		mostCurrent._tabstrip1.ScrollTo(0, true);
		_initad();
		try {
			// Binds the analytics wrapper statically to a class looked up by name. If that fails,
			// the error is only logged, and the later analytics.RunMethod calls fail inside their
			// own try blocks.
			analytics.InitializeStatic("com.umeng.analytics.MobclickAgent");
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", "", 0);
		}
		PackageManagerWrapper packageManager = new PackageManagerWrapper();
		String appName = "";
		try {
			appName = packageManager.GetApplicationLabel("");
			Common.LogImpl("", "" + appName, 0);
		} catch (Exception e) {
			processBA.setLastException(e);
			mostCurrent._activity.Finish();
		}
		// A failure to read the label, or any label other than this exact English title, finishes
		// the activity.
		if (!appName.equals("Voice Changer for Loudspeaker")) {
			mostCurrent._activity.Finish();
		}
		_createshortcut();
		// The first time, _load_res creates checkbox1 already checked, so a fresh start shows the
		// notification.
		if (mostCurrent._checkbox1.getChecked()) {
			_show_notification();
		} else {
			_hide_notification();
		}
		// The same start sequence is used in _activity_permissionresult: mark the loop as running,
		// then start p_thread unless an already initialised thread still reports that it is
		// running. Without the permission nothing starts until a button click requests it.
		if (permissions.Check("android.permission.RECORD_AUDIO")) {
			threadRunning = true;
			if (recordingThread.IsInitialized()) {
				Common.LogImpl("", "pthread.IsInitialized", 0);
				if (Common.Not(recordingThread.getRunning())) {
					recordingThread.Start(getObject(), "p_thread", (Object[]) Common.Null);
				}
			} else {
				recordingThread.Initialise(processBA, "p_thread");
				recordingThread.Start(getObject(), "p_thread", (Object[]) Common.Null);
			}
		}
		return "";
	}

	/**
	 * The menu key only logs an analytics event and is consumed. Back is consumed too, and instead
	 * of finishing it queues showExit, which toggles the exit panel. Any other key returns false,
	 * so HandleKeyDelayed lets the platform handle it.
	 */
	public static boolean _activity_keypress(int keyCode) throws Exception {
		if (keyCode == KeyCodes.KEYCODE_MENU) {
			try {
				analytics.RunMethod("onEvent", new Object[]{_getcontextobject().getObject(), "menu_click"});
			} catch (Exception e) {
				processBA.setLastException(e);
				Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
			}
			return true;
		}
		if (keyCode == KeyCodes.KEYCODE_BACK) {
			try {
				analytics.RunMethod("onEvent", new Object[]{_getcontextobject().getObject(), "back_click"});
			} catch (Exception e) {
				processBA.setLastException(e);
				Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
			}
			Common.LogImpl("", "", 0);
			Common.CallSubDelayed(processBA, getObject(), "showExit");
			return true;
		}
		return false;
	}

	/**
	 * Releases the wake lock taken in _activity_resume, and shows or cancels the notification to
	 * match checkbox1 so it can remain after the activity is gone.
	 */
	public static String _activity_pause(boolean userClosed) throws Exception {
		try {
			analytics.RunMethod("onPause", new Object[]{_getcontextobject().getObject()});
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		}
		Phone.PhoneWakeState.ReleaseKeepAlive();
		if (mostCurrent._checkbox1.getChecked()) {
			_show_notification();
		} else {
			_hide_notification();
		}
		// Only a user close stops audio: "close" makes the loop release its devices and end. Any
		// other pause leaves recording and playback running in the background.
		if (userClosed) {
			synchronized (main.class) {
				audioState = "close";
			}
		}
		// The exit and native-ad panels are hidden so they are not still showing when the user
		// comes back.
		_hidepanel();
		return "";
	}

	/**
	 * A denial, or a result for any other permission, is only logged.
	 */
	public static String _activity_permissionresult(String permission, boolean result) throws Exception {
		Common.LogImpl("", permission + ":" + BA.ObjectToString(result), 0);
		if (permission.equals("android.permission.RECORD_AUDIO") && result) {
			threadRunning = true;
			if (recordingThread.IsInitialized()) {
				Common.LogImpl("", "pthread.IsInitialized", 0);
				if (Common.Not(recordingThread.getRunning())) {
					recordingThread.Start(getObject(), "p_thread", (Object[]) Common.Null);
				}
			} else {
				recordingThread.Initialise(processBA, "p_thread");
				recordingThread.Start(getObject(), "p_thread", (Object[]) Common.Null);
			}
		}
		return "";
	}

	/**
	 * The starting intent's extras are handled first, then the analytics resume call, the ad
	 * helper's resume hook and a keep-alive lock that lasts until _activity_pause releases it.
	 */
	public static String _activity_resume() throws Exception {
		_handlestartintent();
		try {
			analytics.RunMethod("onResume", new Object[]{_getcontextobject().getObject()});
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		}
		_adhelper.onActivityResume(1);
		Phone.PhoneWakeState.KeepAlive(processBA, true);
		return "";
	}

	/**
	 * Rate button on the exit panel. It opens this package's store page through a market: VIEW
	 * intent; if nothing can handle the intent, the exception is logged.
	 */
	public static String _btn3_click() throws Exception {
		permissionPending = true;
		try {
			IntentWrapper intent = new IntentWrapper();
			intent.Initialize("android.intent.action.VIEW", "market://details?id=" + B4AApplication.getPackageName());
			Common.StartActivity(processBA, intent.getObject());
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		}
		return "";
	}

	/**
	 * Exit button on the exit panel. Finishing makes activity_pause receive userClosed true, so
	 * the audio loop is told to close.
	 */
	public static String _btn4_click() throws Exception {
		mostCurrent._activity.Finish();
		return "";
	}

	/**
	 * Microphone-mode toggle. While playing, a click only switches to "pause": the loop stops
	 * reading but the devices stay open. Otherwise it selects the built-in mic as input with wired
	 * or Bluetooth output and requests "initandplay", which makes the loop rebuild recorder and
	 * track. For example, "pause" becomes "initandplay", the labels read "Microphone On" and
	 * "Speaker Off". Without RECORD_AUDIO the click only requests the permission.
	 */
	public static String _button1_click() throws Exception {
		Common.LogImpl("", "Button1_Click", 0);
		try {
			analytics.RunMethod("onEvent", new Object[]{_getcontextobject().getObject(), "Button1_Click"});
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		}
		if (permissions.Check("android.permission.RECORD_AUDIO")) {
			if (audioState.equals("play")) {
				audioState = "pause";
			} else {
				micSelected = true;
				speakerSelected = false;
				useSpeakerDevice = true;
				audioState = "initandplay";
			}
			if (audioState.equals("initandplay")) {
				mostCurrent._button1.setText(BA.ObjectToCharSequence(starter._translator.translate("Microphone On")));
				mostCurrent._button3.setText(BA.ObjectToCharSequence(starter._translator.translate("Speaker Off")));
			} else {
				mostCurrent._button1.setText(BA.ObjectToCharSequence(starter._translator.translate("Microphone Off")));
				// Level 0 is not above the 100 threshold of _show_vol, so label3 and label6 turn
				// white.
				_show_vol(0);
			}
		} else {
			permissionPending = true;
			permissions.CheckAndRequest(processBA, "android.permission.RECORD_AUDIO");
		}
		return "";
	}

	public static String _button2_click() throws Exception {
		Common.LogImpl("", "Button2_Click", 0);
		try {
			analytics.RunMethod("onEvent", new Object[]{_getcontextobject().getObject(), "Button2_Click"});
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		}
		Common.StartActivity(processBA,
				Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
		return "";
	}

	/**
	 * Speaker-mode counterpart of button1: input from a wired headset or Bluetooth SCO, output on
	 * the built-in speaker. A click while in "play" pauses, whichever mode started playback.
	 */
	public static String _button3_click() throws Exception {
		Common.LogImpl("", "Button3_Click", 0);
		try {
			analytics.RunMethod("onEvent", new Object[]{_getcontextobject().getObject(), "Button3_Click"});
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		}
		if (permissions.Check("android.permission.RECORD_AUDIO")) {
			if (audioState.equals("play")) {
				audioState = "pause";
			} else {
				micSelected = false;
				speakerSelected = true;
				useSpeakerDevice = false;
				audioState = "initandplay";
			}
			if (audioState.equals("initandplay")) {
				mostCurrent._button3.setText(BA.ObjectToCharSequence(starter._translator.translate("Speaker On")));
				mostCurrent._button1.setText(BA.ObjectToCharSequence(starter._translator.translate("Microphone Off")));
			} else {
				mostCurrent._button3.setText(BA.ObjectToCharSequence(starter._translator.translate("Speaker Off")));
				_show_vol(0);
			}
		} else {
			permissionPending = true;
			permissions.CheckAndRequest(processBA, "android.permission.RECORD_AUDIO");
		}
		return "";
	}

	public static String _button4_click() throws Exception {
		Common.LogImpl("", "Button4_Click", 0);
		try {
			analytics.RunMethod("onEvent", new Object[]{_getcontextobject().getObject(), "Button4_Click"});
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		}
		Common.StartActivity(processBA,
				Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
		return "";
	}

	/**
	 * Only stored here; the audio loop reads it on its next pass.
	 */
	public static String _cbboost_checkedchange(boolean checked) throws Exception {
		boostEnabled = checked;
		return "";
	}

	/**
	 * Runs on the audio thread. The reverb, which is bound to the track's session, is released
	 * first. Then the audio mode goes back to normal and SCO is stopped, and recorder and track
	 * are stopped and released only if they are initialised. A recorder failure is logged and does
	 * not prevent the track release.
	 */
	public static String _close_audio() throws Exception {
		if (reverbEffect.IsInitialized()) {
			reverbEffect.RunMethod("release", (Object[]) Common.Null);
		}
		JavaObject audioManager = _getcontextobject().RunMethodJO("getSystemService", new Object[]{"audio"});
		audioManager.RunMethodJO("setMode", new Object[]{audioManager.GetField("MODE_NORMAL")});
		audioManager.RunMethodJO("stopBluetoothSco", (Object[]) Common.Null);
		try {
			if (audioRecord.GetState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord.Stop();
				audioRecord.release();
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", "", 0);
		}
		if (audioTrack.IsInitialized) {
			if (audioTrack.GetState() == AudioTrack.STATE_INITIALIZED) {
				audioTrack.Stop();
				audioTrack.Release();
			}
		}
		return "";
	}

	public static void _consentstateavailable() throws Exception {
		new ResumableSub_ConsentStateAvailable(null).resume(processBA, null);
	}

	/**
	 * Builds "icon text": the icon in the Material Icons typeface, then a space and the text in
	 * the default typeface. Only the typeface is popped before the text, so the colour covers all
	 * of it.
	 */
	public static CSBuilder materialIconText(String icon, String text, int color) throws Exception {
		CSBuilder builder = new CSBuilder();
		builder.Initialize().Color(color).Typeface(TypefaceWrapper.getMATERIALICONS())
				.Append(BA.ObjectToCharSequence(icon)).Pop()
				.Append(BA.ObjectToCharSequence(" ")).Append(BA.ObjectToCharSequence(text));
		return builder.PopAll();
	}

	/**
	 * Same layout as materialIconText but with the FontAwesome typeface for the icon.
	 */
	public static CSBuilder fontAwesomeText(String icon, String text, int color) throws Exception {
		CSBuilder builder = new CSBuilder();
		builder.Initialize().Color(color).Typeface(TypefaceWrapper.getFONTAWESOME())
				.Append(BA.ObjectToCharSequence(icon)).Pop()
				.Append(BA.ObjectToCharSequence(" ")).Append(BA.ObjectToCharSequence(text));
		return builder.PopAll();
	}

	public static Object getActivityObject() throws Exception {
		return new Reflection().GetActivity(processBA);
	}

	/** Collects the tab header views of the given TabStrip. */
	public static List _gettablabels(TabStripViewPager pager) throws Exception {
		// Reads the private tabStrip field of the pager and then its tabsContainer by reflection.
		// Children that are not TextViews are skipped, so the result holds only the labels, in tab
		// order.
		JavaObject pagerObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), pager);
		Reflection reflection = new Reflection();
		reflection.Target = pagerObject.GetField("tabStrip");
		BA.IterableList tabs = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
				(ViewGroup) reflection.GetField("tabsContainer"));
		List labels = new List();
		labels.Initialize();
		int size = tabs.getSize();
		for (int i = 0; i < size; i++) {
			ConcreteViewWrapper view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
					(View) tabs.Get(i));
			if (view.getObjectOrNull() instanceof TextView) {
				labels.Add(view.getObject());
			}
		}
		return labels;
	}

	/**
	 * Reads a field of the AudioRecording wrapper by reflection and wraps it as a JavaObject, so
	 * callers can invoke the platform routing methods setPreferredDevice and getPreferredDevice on
	 * it. Each call reflects again.
	 */
	public static JavaObject _getrecordrouting() throws Exception {
		Reflection reflection = new Reflection();
		reflection.Target = audioRecord;
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), reflection.GetField(""));
	}

	/**
	 * Track-side counterpart of _getrecordrouting, reading the field from the AudioTracker
	 * wrapper.
	 */
	public static JavaObject _gettrackrouting() throws Exception {
		Reflection reflection = new Reflection();
		reflection.Target = audioTrack;
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), reflection.GetField(""));
	}

	/**
	 * Reads this class's static processBA through JavaObject, using the class name taken from the
	 * Class object's string form.
	 */
	public static JavaObject _getprocessbaobject() throws Exception {
		JavaObject moduleClass = new JavaObject();
		// strips the "class " prefix from the class description
		moduleClass.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), moduleClass.GetField("processBA"));
	}

	/**
	 * The context held by processBA. It is used for getSystemService("audio") and as the argument
	 * of the analytics calls.
	 */
	public static JavaObject _getcontextobject() throws Exception {
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
				_getprocessbaobject().GetField("context"));
	}

	/**
	 * Gives each activity instance fresh view wrappers; views from the layouts loaded in
	 * _activity_create are assigned to these fields, so they must exist before that.
	 */
	public static String _globals() throws Exception {
		mostCurrent._tabstrip1 = new TabStripViewPager();
		mostCurrent._b4xpageindicator1 = new b4xpageindicator();
		mostCurrent._button1 = new ButtonWrapper();
		mostCurrent._button2 = new ButtonWrapper();
		mostCurrent._button3 = new ButtonWrapper();
		mostCurrent._button4 = new ButtonWrapper();
		mostCurrent._label2 = new LabelWrapper();
		mostCurrent._label3 = new LabelWrapper();
		mostCurrent._label4 = new LabelWrapper();
		mostCurrent._label5 = new LabelWrapper();
		mostCurrent._label6 = new LabelWrapper();
		mostCurrent._label7 = new LabelWrapper();
		mostCurrent._seekbar1 = new SeekBarWrapper();
		mostCurrent._seekbar2 = new SeekBarWrapper();
		mostCurrent._checkbox1 = new CompoundButtonWrapper.CheckBoxWrapper();
		mostCurrent._checkbox2 = new CompoundButtonWrapper.CheckBoxWrapper();
		mostCurrent._panel1 = new PanelWrapper();
		mostCurrent._interstitial_ad = new AdViewWrapper.InterstitialAdWrapper();
		mostCurrent._panelad = new PanelWrapper();
		mostCurrent._panelad2 = new PanelWrapper();
		mostCurrent._imageview1 = new ImageViewWrapper();
		mostCurrent._imageview2 = new ImageViewWrapper();
		return "";
	}

	/**
	 * Id 4 is the id _show_notification posts with. An uninitialised wrapper means no notification
	 * was ever built.
	 */
	public static String _hide_notification() throws Exception {
		if (notification.IsInitialized()) {
			notification.Cancel(4);
		}
		return "";
	}

	/**
	 * The panels exist only after ResumableSub_LoadUnifiedNativeAd has created them, hence the
	 * checks.
	 */
	public static String _hidepanel() throws Exception {
		if (mostCurrent._panelad.IsInitialized()) {
			mostCurrent._panelad.setVisible(false);
		}
		if (mostCurrent._panelad2.IsInitialized()) {
			mostCurrent._panelad2.setVisible(false);
		}
		return "";
	}

	/**
	 * Interstitial ad events for the "iad" prefix; they only log.
	 */
	public static String _iad_adclosed() throws Exception {
		Common.LogImpl("", "Closed", 0);
		return "";
	}

	public static String _iad_adopened() throws Exception {
		Common.LogImpl("", "Opened", 0);
		return "";
	}

	public static String _iad_failedtoreceivead(String errorCode) throws Exception {
		Common.LogImpl("", "Failed: " + errorCode, 0);
		return "";
	}

	public static String _iad_receivead() throws Exception {
		Common.LogImpl("", "IAd received. Now wait for the right moment to show the ad.", 0);
		return "";
	}

	/**
	 * Builds the whole audio path on the audio thread: buffer size, recorder, input routing,
	 * track, output routing and reverb, then starts recording. Existing objects are released
	 * before they are set up again, so calling it on every "initandplay" replaces them.
	 */
	public static String _init_samplerate() throws Exception {
		int recordMinSize = audioRecord.GetMinBufferSize(sampleRate, recordChannelConfig,
				AudioFormat.ENCODING_PCM_16BIT);
		int trackMinSize = AudioTracker.GetMinBuffersize(sampleRate, trackChannelConfig,
				AudioFormat.ENCODING_PCM_16BIT);
		Common.LogImpl("", "" + BA.NumberToString(recordMinSize), 0);
		Common.LogImpl("", "" + BA.NumberToString(trackMinSize), 0);
		// The larger minimum wins. For example, a record minimum of 1280 and a track minimum of
		// 1920 give a bufferSize of 1920.
		if (recordMinSize > trackMinSize) {
			bufferSize = recordMinSize;
		} else {
			bufferSize = trackMinSize;
		}
		Common.LogImpl("", "" + BA.NumberToString(bufferSize), 0);
		try {
			if (audioRecord.GetState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord.release();
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", "AR no init", 0);
		}
		audioRecord.Initialize(processBA, MediaRecorder.AudioSource.MIC, sampleRate, recordChannelConfig,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// Input routing happens only for an initialised recorder. Devices are checked in the order
		// getDevices returns them; the first match is set as preferred and the scan stops. If
		// nothing matches, the platform's default routing stays.
		if (audioRecord.GetState() == AudioRecord.STATE_INITIALIZED) {
			JavaObject audioManager = _getcontextobject().RunMethodJO("getSystemService", new Object[]{"audio"});
			Object[] devices = (Object[]) audioManager.RunMethod("getDevices",
					new Object[]{audioManager.GetField("GET_DEVICES_INPUTS")});
			int last = devices.length - 1;
			for (int i = 0; i <= last; i++) {
				JavaObject device = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), devices[i]);
				Common.LogImpl("",
						"InputDevice:" + BA.ObjectToString(device.RunMethod("getType", (Object[]) Common.Null)), 0);
				// With micSelected only a built-in mic matches. With it false, the first wired
				// headset or Bluetooth SCO input wins, whichever comes first in the list.
				if (micSelected && AudioDeviceInfo.TYPE_BUILTIN_MIC
						== BA.ObjectToNumber(device.RunMethod("getType", (Object[]) Common.Null))) {
					try {
						_getrecordrouting().RunMethod("setPreferredDevice", new Object[]{device.getObject()});
						Common.LogImpl("",
								"SetInputDevice:" + BA.ObjectToString(_getrecordrouting()
								.RunMethodJO("getPreferredDevice", (Object[]) Common.Null)
								.RunMethod("getType", (Object[]) Common.Null)), 0);
					} catch (Exception e) {
						processBA.setLastException(e);
						Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
					}
					break;
				}
				if (Common.Not(micSelected) && AudioDeviceInfo.TYPE_WIRED_HEADSET
						== BA.ObjectToNumber(device.RunMethod("getType", (Object[]) Common.Null))) {
					try {
						_getrecordrouting().RunMethod("setPreferredDevice", new Object[]{device.getObject()});
						Common.LogImpl("",
								"SetInputDevice:" + BA.ObjectToString(_getrecordrouting()
								.RunMethodJO("getPreferredDevice", (Object[]) Common.Null)
								.RunMethod("getType", (Object[]) Common.Null)), 0);
					} catch (Exception e) {
						processBA.setLastException(e);
						Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
					}
					break;
				}
				if (Common.Not(micSelected) && AudioDeviceInfo.TYPE_BLUETOOTH_SCO
						== BA.ObjectToNumber(device.RunMethod("getType", (Object[]) Common.Null))) {
					try {
						_getrecordrouting().RunMethod("setPreferredDevice", new Object[]{device.getObject()});
						// For a Bluetooth SCO input the SCO link is also started; _close_audio
						// stops it again.
						audioManager.RunMethodJO("startBluetoothSco", (Object[]) Common.Null);
						Common.LogImpl("",
								"SetInputDevice:" + BA.ObjectToString(_getrecordrouting()
								.RunMethodJO("getPreferredDevice", (Object[]) Common.Null)
								.RunMethod("getType", (Object[]) Common.Null)), 0);
					} catch (Exception e) {
						processBA.setLastException(e);
						Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
					}
					break;
				}
			}
		}
		// A failure is only logged. The loop checks the recording state before each read, so an
		// uninitialised recorder just produces no audio.
		if (audioRecord.GetState() == AudioRecord.STATE_UNINITIALIZED) {
			Common.LogImpl("", "Failed to initialize AudioRecord", 0);
		}
		try {
			if (audioTrack.GetState() == AudioTrack.STATE_INITIALIZED) {
				audioTrack.Release();
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", "AT no init", 0);
		}
		// The track uses the music stream, mono 16-bit PCM, streaming mode and the same bufferSize
		// as the recorder.
		audioTrack.Initialize(processBA, AudioManager.STREAM_MUSIC, sampleRate, trackChannelConfig,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		if (audioTrack.GetState() == AudioTrack.STATE_UNINITIALIZED) {
			Common.LogImpl("", "Failed to initialize AudioTrack", 0);
		}
		// Output routing follows the same first-match rule. speakerSelected matches the built-in
		// speaker; useSpeakerDevice matches wired headsets, wired headphones or Bluetooth SCO. In
		// microphone mode speakerSelected is false, so only external outputs match. Playback
		// starts at the maximum stereo volume even when no device matched.
		if (audioTrack.GetState() == AudioTrack.STATE_INITIALIZED) {
			JavaObject audioManager = _getcontextobject().RunMethodJO("getSystemService", new Object[]{"audio"});
			Object[] devices = (Object[]) audioManager.RunMethod("getDevices",
					new Object[]{audioManager.GetField("GET_DEVICES_OUTPUTS")});
			int last = devices.length - 1;
			for (int i = 0; i <= last; i++) {
				JavaObject device = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), devices[i]);
				Common.LogImpl("",
						"Device:" + BA.ObjectToString(device.RunMethod("getType", (Object[]) Common.Null)), 0);
				if (speakerSelected && AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
						== BA.ObjectToNumber(device.RunMethod("getType", (Object[]) Common.Null))) {
					try {
						_gettrackrouting().RunMethod("setPreferredDevice", new Object[]{device.getObject()});
						Common.LogImpl("",
								"SetDevice:" + BA.ObjectToString(_gettrackrouting()
								.RunMethodJO("getPreferredDevice", (Object[]) Common.Null)
								.RunMethod("getType", (Object[]) Common.Null)), 0);
					} catch (Exception e) {
						processBA.setLastException(e);
						Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
					}
					break;
				}
				if (useSpeakerDevice && (AudioDeviceInfo.TYPE_WIRED_HEADSET
						== BA.ObjectToNumber(device.RunMethod("getType", (Object[]) Common.Null))
						|| AudioDeviceInfo.TYPE_WIRED_HEADPHONES
						== BA.ObjectToNumber(device.RunMethod("getType", (Object[]) Common.Null)))) {
					try {
						_gettrackrouting().RunMethod("setPreferredDevice", new Object[]{device.getObject()});
						Common.LogImpl("",
								"SetDevice:" + BA.ObjectToString(_gettrackrouting()
								.RunMethodJO("getPreferredDevice", (Object[]) Common.Null)
								.RunMethod("getType", (Object[]) Common.Null)), 0);
					} catch (Exception e) {
						processBA.setLastException(e);
						Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
					}
					break;
				}
				if (useSpeakerDevice && AudioDeviceInfo.TYPE_BLUETOOTH_SCO
						== BA.ObjectToNumber(device.RunMethod("getType", (Object[]) Common.Null))) {
					try {
						_gettrackrouting().RunMethod("setPreferredDevice", new Object[]{device.getObject()});
						audioManager.RunMethodJO("startBluetoothSco", (Object[]) Common.Null);
						Common.LogImpl("",
								"SetDevice:" + BA.ObjectToString(_gettrackrouting()
								.RunMethodJO("getPreferredDevice", (Object[]) Common.Null)
								.RunMethod("getType", (Object[]) Common.Null)), 0);
					} catch (Exception e) {
						processBA.setLastException(e);
						Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
					}
					break;
				}
			}
			audioTrack.Play();
			audioTrack.SetStereoVolume(AudioTracker.GetMaxVolume(), AudioTracker.GetMaxVolume());
		}
		// A new PresetReverb is made for the new track session with priority 0 and the stored
		// preset. If that fails, the error is logged and playback continues without reverb.
		try {
			if (audioTrack.GetState() == AudioTrack.STATE_INITIALIZED) {
				if (reverbEffect.IsInitialized()) {
					reverbEffect.RunMethod("release", (Object[]) Common.Null);
				}
				reverbEffect.InitializeNewInstance("android.media.audiofx.PresetReverb",
						new Object[]{0, audioTrack.GetAudioSessionID()});
				reverbEffect.RunMethod("setPreset", new Object[]{reverbPreset});
				reverbEffect.RunMethod("setEnabled", new Object[]{true});
				Common.LogImpl("",
						"" + BA.ObjectToString(reverbEffect.RunMethod("getEnabled", (Object[]) Common.Null)) + " "
						+ BA.ObjectToString(reverbEffect.RunMethod("getPreset", (Object[]) Common.Null)), 0);
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		}
		// Recording starts only after the track and the reverb have been set up.
		try {
			if (audioRecord.GetState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord.StartRecording();
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		}
		return "";
	}

	/**
	 * This and the following wrappers start a resumable sub at state 0. Each returns at its first
	 * WaitFor and continues when the awaited event arrives.
	 */
	public static void _initad() throws Exception {
		new ResumableSub_InitAD(null).resume(processBA, null);
	}

	public static void _label2_click() throws Exception {
		new ResumableSub_Label2_Click(null).resume(processBA, null);
	}

	public static void _label4_click() throws Exception {
		new ResumableSub_Label4_Click(null).resume(processBA, null);
	}

	public static void _label5_click() throws Exception {
		new ResumableSub_Label5_Click(null).resume(processBA, null);
	}

	public static void _label7_click() throws Exception {
		new ResumableSub_Label7_Click(null).resume(processBA, null);
	}

	/**
	 * Applies translated texts, tab labels with icons, the effect and reverb lists, the images and
	 * the settings panel. Button texts follow audioState and micSelected, so a recreated activity
	 * shows "On" for the mode that is still playing.
	 */
	public static String _load_res(boolean firstTime) throws Exception {
		Common.LogImpl("", "" + starter._translator._getversion(), 0);
		mostCurrent._activity.setTitle(BA.ObjectToCharSequence(starter._translator.translate("Voice Changer for Loudspeaker")));
		// Tab 0 and tab 1 are taken by index, which relies on the two pages loaded in
		// _activity_create both having TextView headers.
		LabelWrapper microphoneTab = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
				(TextView) _gettablabels(mostCurrent._tabstrip1).Get(0));
		microphoneTab.setText(BA.ObjectToCharSequence(materialIconText(BA.ObjectToString(Common.Chr(57385)),
				starter._translator.translate("Phone as Microphone"), Colors.Black).getObject()));
		LabelWrapper speakerTab = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
				(TextView) _gettablabels(mostCurrent._tabstrip1).Get(1));
		speakerTab.setText(BA.ObjectToCharSequence(materialIconText(BA.ObjectToString(Common.Chr(57424)),
				starter._translator.translate("Phone as Speaker"), Colors.Black).getObject()));
		mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence(starter._translator.translate("Setting")), "");
		if (audioState.equals("play") && micSelected) {
			mostCurrent._button1.setText(BA.ObjectToCharSequence(starter._translator.translate("Microphone On")));
		} else {
			mostCurrent._button1.setText(BA.ObjectToCharSequence(starter._translator.translate("Microphone Off")));
		}
		mostCurrent._button2.setText(BA.ObjectToCharSequence(starter._translator.translate("More Apps")));
		// The order matters: effectIndex indexes this list, and the effect pickers map indexes 0
		// to 6 to seekbar1 values.
		effectNames.Initialize2(Common.ArrayToList(new String[]{
				starter._translator.translate("Man to Woman"),
				starter._translator.translate("Man to Child"),
				starter._translator.translate("Woman to Man"),
				starter._translator.translate("Woman to Child"),
				starter._translator.translate("Child to Man"),
				starter._translator.translate("Child to Woman"),
				starter._translator.translate("Reset")}));
		// The order matches the PresetReverb presets 0 to 6, because the chosen index is passed to
		// setPreset unchanged.
		reverbNames.Initialize2(Common.ArrayToList(new String[]{
				starter._translator.translate("None"),
				starter._translator.translate("Small Room"),
				starter._translator.translate("Medium Room"),
				starter._translator.translate("Large Room"),
				starter._translator.translate("Medium Hall"),
				starter._translator.translate("Large Hall"),
				starter._translator.translate("Plate")}));
		if (audioState.equals("play") && Common.Not(micSelected)) {
			mostCurrent._button3.setText(BA.ObjectToCharSequence(starter._translator.translate("Speaker On")));
		} else {
			mostCurrent._button3.setText(BA.ObjectToCharSequence(starter._translator.translate("Speaker Off")));
		}
		mostCurrent._button4.setText(BA.ObjectToCharSequence(starter._translator.translate("More Apps")));
		_setimagewithscale(mostCurrent._imageview1, Common.LoadBitmap(File.getDirAssets(), "asMicrophone.png"), "");
		mostCurrent._imageview1.setColor(0xFF0065CB);
		_setimagewithscale(mostCurrent._imageview2, Common.LoadBitmap(File.getDirAssets(), "asSpeaker.png"), "");
		mostCurrent._imageview2.setColor(0xFF0065CB);
		// _globals hands each instance uninitialised wrappers, so these views are created once per
		// activity instance. checkbox1 starts checked, while checkbox2 follows boostEnabled, which
		// survives in process globals.
		if (Common.Not(mostCurrent._checkbox1.IsInitialized())) {
			mostCurrent._checkbox1.Initialize(mostCurrent.activityBA, "");
			mostCurrent._checkbox1.setChecked(true);
			mostCurrent._checkbox1.setText(BA.ObjectToCharSequence(starter._translator.translate("Show Notification")));
		}
		if (Common.Not(mostCurrent._checkbox2.IsInitialized())) {
			mostCurrent._checkbox2.Initialize(mostCurrent.activityBA, "cbBoost");
			mostCurrent._checkbox2.setChecked(boostEnabled);
			mostCurrent._checkbox2.setText(BA.ObjectToCharSequence(starter._translator.translate("Boost microphone") + ""));
		}
		if (Common.Not(mostCurrent._panel1.IsInitialized())) {
			mostCurrent._panel1.Initialize(mostCurrent.activityBA, "");
		}
		// A view can have only one parent, so both checkboxes are detached before being added.
		// panel1 is then detached as well so the settings dialog can host it.
		mostCurrent._checkbox1.RemoveView();
		mostCurrent._checkbox2.RemoveView();
		// checkbox1 sits at the top and checkbox2 just below it, each 80%x wide and 10%y tall. On
		// a 1920-pixel-tall screen each row is 192 px, filling the 20%y dialog panel.
		mostCurrent._panel1.AddView(mostCurrent._checkbox1.getObject(), 0, 0,
				Common.PerXToCurrent(80.0F, mostCurrent.activityBA),
				Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
		mostCurrent._panel1.AddView(mostCurrent._checkbox2.getObject(), 0,
				Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
				Common.PerXToCurrent(80.0F, mostCurrent.activityBA),
				Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
		mostCurrent._panel1.RemoveView();
		// Raises the private mMaxHeight limit of each seek bar to 1000 dip by reflection. If a
		// platform has no such field, the error is logged and layout continues.
		try {
			Reflection reflection = new Reflection();
			reflection.Target = mostCurrent._seekbar1.getObject();
			reflection.SetField("mMaxHeight", BA.NumberToString(Common.DipToCurrent(1000)), "java.lang.int");
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", "No mMaxHeight", 0);
		}
		try {
			Reflection reflection = new Reflection();
			reflection.Target = mostCurrent._seekbar2.getObject();
			reflection.SetField("mMaxHeight", BA.NumberToString(Common.DipToCurrent(1000)), "java.lang.int");
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("", "No mMaxHeight", 0);
		}
		return "";
	}

	/**
	 * Loads only when the interstitial wrapper has been initialised; otherwise nothing happens.
	 */
	public static String _loadinterstitial() throws Exception {
		if (mostCurrent._interstitial_ad.IsInitialized()) {
			mostCurrent._interstitial_ad.LoadAd(mostCurrent.activityBA);
		}
		return "";
	}

	public static void _loadunifiednativead() throws Exception {
		new ResumableSub_LoadUnifiedNativeAd(null).resume(processBA, null);
	}

	/**
	 * Shows panel1 inside a custom dialog 80%x by 20%y titled Setting. It is detached first
	 * because an earlier dialog may still hold it.
	 */
	public static String _mnu_click() throws Exception {
		InputDialog.CustomDialog2 dialog = new InputDialog.CustomDialog2();
		mostCurrent._panel1.RemoveView();
		dialog.AddView(mostCurrent._panel1.getObject(),
				Common.PerXToCurrent(80.0F, mostCurrent.activityBA),
				Common.PerYToCurrent(20.0F, mostCurrent.activityBA));
		dialog.Show(starter._translator.translate("Setting"), starter._translator.translate(""), "", "",
				mostCurrent.activityBA, (Bitmap) Common.Null);
		return "";
	}

	/**
	 * Native-ad and open-ad events only log, the open-ad ones in green.
	 */
	public static String _nativead_adopened() throws Exception {
		Common.LogImpl("", "NativeAd_AdOpened", 0);
		return "";
	}

	public static String _nativead_failedtoreceivead(String errorCode) throws Exception {
		Common.LogImpl("", "NativeAd_FailedToReceiveAd: " + errorCode, 0);
		return "";
	}

	public static String _nativead_receivead() throws Exception {
		Common.LogImpl("", "NativeAd_ReceiveAd", 0);
		return "";
	}

	public static String _openad_failedtoreceivead(String errorCode) throws Exception {
		Common.LogImpl("", "OpenAd_FailedToReceiveAd ErrorCode=" + Common.SmartStringFormatter("", errorCode),
				Colors.Green);
		return "";
	}

	public static String _openad_receivead() throws Exception {
		Common.LogImpl("", "OpenAd_ReceiveAd", Colors.Green);
		return "";
	}

	/**
	 * Audio loop run on recordingThread; each pass handles the current state and then sleeps 10
	 * ms. "init" builds the path and goes to "idle" without playing; "initandplay" builds it and
	 * goes to "play". "play" applies new targets, reads, measures, boosts, pitch-shifts and writes
	 * one buffer. "close" releases everything and ends the loop. Any other state only sleeps.
	 */
	public static String _p_thread() throws Exception {
		ByteConverter converter = new ByteConverter();
		// Little-endian, so each 16-bit sample becomes its low byte followed by its high byte in
		// the stream handed to SoundTouch.
		converter.setLittleEndian(true);
		byte[] outBuffer = null;
		while (threadRunning) {
			if (audioState.equals("init")) {
				Common.LogImpl("", "init", 0);
				sampleRate = 16000;
				recordChannelConfig = AudioFormat.CHANNEL_IN_MONO;
				trackChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
				_init_samplerate();
				// SoundTouch is set up for the current sample rate and starting pitch, and its
				// buffer is cleared so samples from an earlier session are not played.
				soundTouch.STinit(0, 1, sampleRate, 2, 1.0F, pitch);
				soundTouch.clearBuffer();
				// Two bytes per sample, so the output of one full read of bufferSize shorts fits.
				outBuffer = new byte[bufferSize * 2];
				audioState = "idle";
			} else if (audioState.equals("initandplay")) {
				Common.LogImpl("", "initandplay", 0);
				sampleRate = 16000;
				recordChannelConfig = AudioFormat.CHANNEL_IN_MONO;
				trackChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
				_init_samplerate();
				soundTouch.STinit(0, 1, sampleRate, 2, 1.0F, pitch);
				soundTouch.clearBuffer();
				outBuffer = new byte[bufferSize * 2];
				// Checked again under the lock: a "close" written meanwhile by _activity_pause,
				// which holds the same lock, is kept rather than replaced with "play".
				synchronized (main.class) {
					if (audioState.equals("initandplay")) {
						audioState = "play";
					}
				}
			} else if (audioState.equals("play")) {
				// The target is copied once, so the comparison, the stored value and the
				// SoundTouch call all use the same number.
				float newTempo = targetTempo;
				if (newTempo != tempo) {
					tempo = newTempo;
					soundTouch.setTempoChange(newTempo);
					Common.LogImpl("", "NewTempo:" + BA.NumberToString(tempo), 0);
				}
				float newPitch = targetPitch;
				if (newPitch != pitch) {
					pitch = newPitch;
					soundTouch.setPitchSemi(newPitch);
					Common.LogImpl("", "NewPitch:" + BA.NumberToString(pitch), 0);
				}
				// Reads only while recording, so with an uninitialised recorder the loop idles in
				// "play".
				if (audioRecord.GetRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					short[] samples = audioRecord.ReadShort(0, bufferSize);
					if (samples.length > 0) {
						// The level is the mean absolute amplitude. For example, samples {100,
						// -300, 200} give a sum of 600 and a level of 200.
						int last = samples.length - 1;
						int sum = 0;
						for (int i = 0; i <= last; i++) {
							sum += Common.Abs(samples[i]);
						}
						int level = (int) ((double) sum / samples.length);
						// The level is sent to the GUI thread only while the activity is not
						// paused.
						if (Common.Not(Common.IsPaused(processBA, getObject()))) {
							recordingThread.RunOnGuiThread("", new Object[]{level});
						}
						// Boost multiplies by 10 and clamps. For example, 3000 gives 30000, 4000
						// gives 40000 and is clamped to 32767, and -5000 is clamped to -32768.
						if (boostEnabled) {
							for (int i = 0; i <= last; i++) {
								int boosted = samples[i] * 10;
								if (boosted > Short.MAX_VALUE) {
									boosted = Short.MAX_VALUE;
								} else if (boosted < Short.MIN_VALUE) {
									boosted = Short.MIN_VALUE;
								}
								samples[i] = (short) boosted;
							}
						}
						soundTouch.putBytes(converter.ShortsToBytes(samples));
						int bytes = soundTouch.getBytes(outBuffer);
						// The processed bytes are written only while the track is playing;
						// otherwise they are dropped.
						if (audioTrack.GetPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
							audioTrack.WriteByte(outBuffer, 0, bytes);
						}
					}
				}
			} else if (audioState.equals("close")) {
				// After closing, the loop state is "idle" and threadRunning is false, so this pass
				// is the last one.
				Common.LogImpl("", "close start", 0);
				_close_audio();
				Common.LogImpl("", "close end", 0);
				audioState = "idle";
				threadRunning = false;
			}
			// The 10 ms sleep between passes keeps the idle states from spinning the CPU.
			recordingThread.Sleep(10);
		}
		return "";
	}

	/**
	 * Raised when p_thread ends, whether normally or through an exception; the state is reset to
	 * "idle".
	 */
	public static String _p_thread_ended(boolean success, String reason) throws Exception {
		Common.LogImpl("", "p_thread_Ended:" + BA.ObjectToString(success) + " " + reason, 0);
		Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
		audioState = "idle";
		return "";
	}

	/**
	 * The flag is set before the calls, so a failure is not retried, and any exception is rethrown
	 * unchecked. Order: main, then detecter, starter and firebasemessaging.
	 */
	public static void initializeProcessGlobals() {
		if (!processGlobalsRun) {
			processGlobalsRun = true;
			try {
				_process_globals();
				detecter._process_globals();
				starter._process_globals();
				firebasemessaging._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * XORs _b in place with each of four keys in turn and returns the result as UTF-8, so the
	 * caller's array is changed. Keys 0 to 2 are the package name bytes, the versionName bytes and
	 * one byte of versionCode. Key 3 is seed = i/2 + 109782 in big-endian bytes; for example, i =
	 * 7 gives 109785. XOR commutes, so the order of the four passes does not change the result.
	 * All of this runs while the anonymous object is constructed.
	 */
	public static String decodeString(byte[] _b, int i) throws Exception {
		new Runnable() {
			{
				int seed = i / 2 + 109782;
				if (main.decodeKeys == null) {
					main.decodeKeys = new byte[4][];
					main.decodeKeys[0] = BA.packageName.getBytes("UTF8");
					main.decodeKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
							.getBytes("UTF8");
					if (main.decodeKeys[1].length == 0) {
						main.decodeKeys[1] = "".getBytes("UTF8");
					}
					// Only the low 8 bits of versionCode are kept; for example, 300 becomes 44.
					main.decodeKeys[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
							.getPackageInfo(BA.packageName, 0).versionCode};
				}
				main.decodeKeys[3] = new byte[]{(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
				for (int k = 0; k < 4; k++) {
					int j = 0;
					try {
						while (true) {
							byte[] data = _b;
							if (j >= data.length) {
								break;
							}
							// j % length repeats the key over the data: a 3-byte key applies its
							// bytes 0, 1, 2, 0, 1, 2 and so on.
							data[j] ^= main.decodeKeys[k][j % main.decodeKeys[k].length];
							j++;
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}

			@Override
			public void run() {}
		};
		return new String(_b, "UTF8");
	}

	/**
	 * Process-wide defaults: effect 6 (Reset), reverb preset 0, all three routing flags true until
	 * a button picks a mode, and the loop flag true so the first thread start runs.
	 */
	public static String _process_globals() throws Exception {
		analytics = new JavaObject();
		appContext = new JavaObject();
		permissionPending = true;
		bootFlag = false;
		lastIntent = new IntentWrapper();
		permissions = new RuntimePermissions();
		recordingThread = new Threading();
		audioState = "";
		threadRunning = true;
		effectNames = new List();
		effectIndex = 6;
		reverbNames = new List();
		reverbPreset = 0;
		bufferSize = 0;
		sampleRate = 0;
		recordChannelConfig = 0;
		trackChannelConfig = 0;
		audioTrack = new AudioTracker();
		audioRecord = new AudioRecording();
		soundTouch = new SoundTouch();
		tempo = 0.0F;
		targetTempo = 0.0F;
		pitch = 0.0F;
		targetPitch = 0.0F;
		boostEnabled = false;
		reverbEffect = new JavaObject();
		micSelected = true;
		speakerSelected = true;
		useSpeakerDevice = true;
		notification = new NotificationWrapper();
		_adhelper = new adshelper();
		return "";
	}

	public static String _handlestartintent() throws Exception {
		IntentWrapper intent = mostCurrent._activity.GetStartingIntent();
		Common.LogImpl("", intent.ExtrasToString(), 0);
		if (!lastIntent.equals(intent)) {
			lastIntent = intent;
			if (intent.HasExtra("body")) {
				String body = BA.ObjectToString(intent.GetExtra("body"));
				if (body.contains("https://")) {
					String url = body.substring(body.indexOf("https://"));
					Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(url));
				} else if (body.contains("http://")) {
					String url = body.substring(body.indexOf("http://"));
					Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(url));
				}
			}
		}
		return "";
	}

	/**
	 * Maps the seek bar value to semitones as (value − 50) / 10: 0 gives −5, 25 gives −2.5, 50
	 * gives 0, 75 gives 2.5 and 100 gives 5. The audio loop applies it on its next play pass.
	 */
	public static String _seekbar1_valuechanged(int value, boolean userChanged) throws Exception {
		double offset = value - 50;
		targetPitch = (float) (offset / 10.0);
		return "";
	}

	/**
	 * Sets the bitmap on the ImageView through JavaObject; "cover", "contain" and "fill" choose
	 * CENTER_CROP, CENTER_INSIDE and FILL_XY, passed to setScaleType by constant name.
	 */
	public static String _setimagewithscale(ImageViewWrapper imageView, CanvasWrapper.BitmapWrapper bitmap,
			String scaleType) throws Exception {
		JavaObject view = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), imageView.getObject());
		view.RunMethod("setImageBitmap", new Object[]{bitmap.getObject()});
		switch (BA.switchObjectToInt(scaleType, "cover", "contain", "fill", "")) {
			case 0:
				view.RunMethod("setScaleType", new Object[]{"CENTER_CROP"});
				break;
			case 1:
				view.RunMethod("setScaleType", new Object[]{"CENTER_INSIDE"});
				break;
			case 2:
				view.RunMethod("setScaleType", new Object[]{"FILL_XY"});
				break;
			case 3:
				view.RunMethod("setScaleType", new Object[]{"FIT_CENTER"});
				break;
		}
		return "";
	}

	/**
	 * A preference flag makes the shortcut broadcast run once per install, and the flag is stored
	 * only after the broadcast is sent. The extras carry an intent for this package's main
	 * component, the app label and icons.png resized by shortcutIcon.
	 */
	public static String _createshortcut() throws Exception {
		preferenceactivity.PreferenceManager preferences = new preferenceactivity.PreferenceManager();
		if (preferences.GetBoolean("lssettingshortcutinstalled")) {
			return "";
		}
		Common.LogImpl("", "", 0);
		IntentWrapper target = new IntentWrapper();
		target.Initialize("", "");
		target.SetComponent(B4AApplication.getPackageName() + "/.main");
		IntentWrapper intent = new IntentWrapper();
		intent.Initialize("", "");
		intent.PutExtra("android.intent.extra.shortcut.INTENT", target.getObject());
		intent.PutExtra("android.intent.extra.shortcut.NAME", B4AApplication.getLabelName());
		CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
		intent.PutExtra("android.intent.extra.shortcut.ICON",
				((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
				(Bitmap) appContext.RunMethod("shortcutIcon",
				new Object[]{Common.LoadBitmap(File.getDirAssets(), "icons.png").getObject()}))).getObject());
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		Phone.SendBroadcastIntent(intent.getObject());
		preferences.SetBoolean("lssettingshortcutinstalled", true);
		return "";
	}

	/**
	 * Posts with id 4, the id _hide_notification cancels. The built notification is kept in the
	 * static field so it can be cancelled later.
	 */
	public static String _show_notification() throws Exception {
		nb6 nb = new nb6();
		nb._initialize(processBA, "default", B4AApplication.getLabelName(), "")
				.SetLargeIcon(Common.LoadBitmapResize(File.getDirAssets(), "icons.png", Common.DipToCurrent(24),
				Common.DipToCurrent(24), false));
		(notification = nb.CreateNotification(B4AApplication.getLabelName(),
				starter._translator.translate("Tap here to set"), "tag1", getObject())).Notify(4);
		return "";
	}

	/**
	 * A value above 100 turns label3 and label6 green, anything else white; for example, 150 is
	 * green and 100 is white.
	 */
	public static String _show_vol(int value) throws Exception {
		if (value > 100) {
			mostCurrent._label3.setTextColor(Colors.Green);
			mostCurrent._label6.setTextColor(Colors.Green);
		} else {
			mostCurrent._label3.setTextColor(Colors.White);
			mostCurrent._label6.setTextColor(Colors.White);
		}
		return "";
	}

	/**
	 * Toggles the exit panel and gives panelad2 the same new visibility, so both appear and
	 * disappear together. Nothing happens before panelad is created.
	 */
	public static String _showexit() throws Exception {
		if (mostCurrent._panelad.IsInitialized()) {
			mostCurrent._panelad.setVisible(Common.Not(mostCurrent._panelad.getVisible()));
			if (mostCurrent._panelad2.IsInitialized()) {
				mostCurrent._panelad2.setVisible(mostCurrent._panelad.getVisible());
			}
		}
		return "";
	}

	/**
	 * Keeps the page indicator in step with the tab strip.
	 */
	public static String _tabstrip1_pageselected(int position) throws Exception {
		mostCurrent._b4xpageindicator1.setPageIndex(position);
		return "";
	}

	public static String _unifiednativead_adopened() throws Exception {
		Common.LogImpl("", "UnifiedNativeAd_AdOpened", 0);
		return "";
	}

	public static String _unifiednativead_failedtoreceivead(String errorCode) throws Exception {
		Common.LogImpl("", "UnifiedNativeAd_FailedToReceiveAd: " + errorCode, 0);
		return "";
	}

	public static String _unifiednativead_receivead() throws Exception {
		Common.LogImpl("", "UnifiedNativeAd_ReceiveAd", 0);
		return "";
	}

	/**
	 * Scales to 48 dp square in pixels, truncated: density 1.5 gives 72 px and density 2.625 gives
	 * 126 px. A bitmap already at that size is returned unchanged.
	 */
	public Bitmap shortcutIcon(Bitmap bitmap) {
		int size = (int) (getResources().getDisplayMetrics().density * 48.0F);
		return bitmap.getWidth() != size || bitmap.getHeight() != size ? Bitmap.createScaledBitmap(bitmap, size, size, true)
				: bitmap;
	}

	/**
	 * Empty subs named after the events the resumable subs wait for; the values reach the waiting
	 * sub through WaitFor, not through these bodies.
	 */
	public static void _complete(boolean success) throws Exception {}

	public static void _consent_formresult(boolean success, boolean userPrefersAdFreeOption) throws Exception {}

	public static void _inputlist_result(int index) throws Exception {}

	public static void _mobileads_ready() throws Exception {}

	public static void _unifiedadloaded_event(String methodName, Object[] args) throws Exception {}

	/**
	 * Turns AdListener callbacks into B4A events named by the lowercased prefix plus a suffix. For
	 * example, "UnifiedNativeAd" and onAdLoaded give "unifiednativead_receivead", handled by
	 * _unifiednativead_receivead. A failed load passes String.valueOf(error) as its only argument.
	 */
	public static class MyAdListener extends AdListener {
		String eventName;

		public MyAdListener(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		@Override
		public void onAdClosed() {
			main.processBA.raiseEventFromDifferentThread(null, null, 0, eventName + "_adclosed", false, null);
		}

		@Override
		public void onAdFailedToLoad(LoadAdError error) {
			main.processBA.raiseEventFromDifferentThread(null, null, 0, eventName + "_failedtoreceivead", false,
					new Object[]{String.valueOf(error)});
		}

		@Override
		public void onAdOpened() {
			main.processBA.raiseEventFromDifferentThread(null, null, 0, eventName + "_adopened", false, null);
		}

		@Override
		public void onAdLoaded() {
			main.processBA.raiseEventFromDifferentThread(null, null, 0, eventName + "_receivead", false, null);
		}
	}

	/**
	 * Builds the exit panel and then loads one native ad. It suspends until the UnifiedAdLoaded
	 * event delivers the ad and then lays it out in panelad2. States 7, 13 and 18 pick between the
	 * icon or placeholder and between the video or image branches.
	 */
	public static class ResumableSub_LoadUnifiedNativeAd extends BA.ResumableSub {
		ColorDrawable _cdw = null;
		ButtonWrapper _btn3 = null;
		ButtonWrapper _btn4 = null;
		String _adunitid = "";
		JavaObject _ctxt = null;
		JavaObject _builder = null;
		Object _onunifiedadloadedlistener = null;
		JavaObject _listener = null;
		JavaObject _videooptions = null;
		JavaObject _adloader = null;
		JavaObject _adrequestbuilder = null;
		String _methodname = "";
		Object[] _args = null;
		JavaObject _nativeunifiedad = null;
		JavaObject _nativeunifiedadview = null;
		PanelWrapper _content = null;
		LabelWrapper _lbl1 = null;
		LabelWrapper _lbl2 = null;
		LabelWrapper _lbl3 = null;
		JavaObject _logo = null;
		PanelWrapper _logoview = null;
		LabelWrapper _lblad = null;
		PanelWrapper _contenttv = null;
		JavaObject _vid = null;
		JavaObject _mediaview = null;
		List _images = null;
		main parent;

		public ResumableSub_LoadUnifiedNativeAd(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						break;
					case 0:
						{
							// The exit panel is built before any ad request, so back-key toggling
							// works even without an ad. It has a black background with 10 dip
							// corners, the Rate and Exit buttons at 8%x and 58%x, each 30%x wide,
							// sits at 68%y and starts hidden.
							state = 1;
							(_cdw = new ColorDrawable()).Initialize(Colors.Black, Common.DipToCurrent(10));
							main.mostCurrent._panelad.Initialize(main.mostCurrent.activityBA, "panelAd");
							main.mostCurrent._panelad.setBackground(_cdw.getObject());
							main.mostCurrent._panelad.setVisible(false);
							(_btn3 = new ButtonWrapper()).Initialize(main.mostCurrent.activityBA, "btn3");
							_btn3.setText(BA.ObjectToCharSequence(starter._translator.translate("Rate me!")));
							main.mostCurrent._panelad.AddView(_btn3.getObject(),
									Common.PerXToCurrent(8.0F, main.mostCurrent.activityBA), 0,
									Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA));
							(_btn4 = new ButtonWrapper()).Initialize(main.mostCurrent.activityBA, "btn4");
							_btn4.setText(BA.ObjectToCharSequence(starter._translator.translate("Exit")));
							main.mostCurrent._panelad.AddView(_btn4.getObject(),
									Common.PerXToCurrent(58.0F, main.mostCurrent.activityBA), 0,
									Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA));
							main.mostCurrent._activity.AddView(main.mostCurrent._panelad.getObject(),
									Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(68.0F, main.mostCurrent.activityBA),
									Common.PerXToCurrent(96.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA));
							_adunitid = "";
							(_ctxt = new JavaObject()).InitializeContext(main.processBA);
							(_builder = new JavaObject())
									.InitializeNewInstance("com.google.android.gms.ads.AdLoader.Builder",
									new Object[]{_ctxt.getObject(), _adunitid});
							// The loaded-ad listener is created from the UI side under the event
							// name UnifiedAdLoaded, which is why the sub later waits for
							// "unifiedadloaded_event".
							_onunifiedadloadedlistener = _builder.CreateEventFromUI(main.processBA,
									"com/google/android/gms/ads/nativead/NativeAd.OnNativeAdLoadedListener"
									.replace("/", "."), "UnifiedAdLoaded", Common.Null);
							_builder.RunMethod("forNativeAd", new Object[]{_onunifiedadloadedlistener});
							(_listener = new JavaObject())
									.InitializeNewInstance(B4AApplication.getPackageName() + ".main$MyAdListener",
									new Object[]{"UnifiedNativeAd"});
							_builder.RunMethod("withAdListener", new Object[]{_listener.getObject()});
							(_videooptions = new JavaObject())
									.InitializeNewInstance("com.google.android.gms.ads.formats.NativeAdOptions.Builder",
									(Object[]) Common.Null);
							_builder.RunMethod("withNativeAdOptions",
									new Object[]{_videooptions.RunMethodJO("setAdChoicesPlacement", new Object[]{2})
									.RunMethodJO("build", (Object[]) Common.Null).getObject()});
							_adloader = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
									_builder.RunMethod("build", (Object[]) Common.Null));
							(_adrequestbuilder = new JavaObject())
									.InitializeNewInstance("com/google/android/gms/ads/AdRequest.Builder"
									.replace("/", "."), (Object[]) Common.Null);
							_adloader.RunMethod("loadAd",
									new Object[]{_adrequestbuilder.RunMethod("build", (Object[]) Common.Null)});
							// Suspends here; state 27 stores the method name and arguments on
							// resume and then continues at state 1.
							Common.WaitFor("unifiedadloaded_event", main.processBA, this, _builder.getObject());
							state = 27;
							break;
						}
					case 1:
						state = 6;
						// With no arguments there is no ad, and the sub stops without building
						// panelad2.
						if (_args == null) {
							state = 3;
						}
						continue;
					case 3:
						state = 6;
						return;
					case 6:
						{
							state = 7;
							_nativeunifiedad = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
									_args[0]);
							(_nativeunifiedadview = new JavaObject())
									.InitializeNewInstance("com/google/android/gms/ads/nativead/NativeAdView"
									.replace("/", "."), new Object[]{_ctxt.getObject()});
							// panelad2 wraps the NativeAdView itself, so the child views
							// registered through setHeadlineView and the other setters sit inside
							// the view the ad is bound to.
							main.mostCurrent._panelad2 = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
									(ViewGroup) _nativeunifiedadview.getObject());
							(_content = new PanelWrapper()).Initialize(main.mostCurrent.activityBA, "");
							main.mostCurrent._panelad2.AddView(_content.getObject(), 0, 0,
									Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(42.0F, main.mostCurrent.activityBA));
							(_lbl1 = new LabelWrapper()).Initialize(main.mostCurrent.activityBA, "");
							_lbl1.setText(BA.ObjectToCharSequence(_nativeunifiedad.RunMethod("getHeadline",
									(Object[]) Common.Null)));
							_lbl1.setPadding(new int[]{0, 0, 0, 0});
							_lbl1.setColor(Colors.White);
							_lbl1.setTextColor(Colors.Black);
							_lbl1.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
							_lbl1.setTextSize(13.0F);
							// The headline starts after a 10%y logo square and leaves room for the
							// 10%y call-to-action square. On a 1080 by 1920 screen, 10%y is 192
							// px, so the headline sits at x 192 with width 1080 − 384 = 696, and
							// the call-to-action sits at x 888.
							_content.AddView(_lbl1.getObject(),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(1.0F, main.mostCurrent.activityBA),
									Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA)
									- Common.PerYToCurrent(20.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(5.0F, main.mostCurrent.activityBA));
							_nativeunifiedadview.RunMethod("setHeadlineView", new Object[]{_lbl1.getObject()});
							(_lbl2 = new LabelWrapper()).Initialize(main.mostCurrent.activityBA, "");
							_lbl2.setText(BA.ObjectToCharSequence(_nativeunifiedad.RunMethod("getBody",
									(Object[]) Common.Null)));
							_lbl2.setPadding(new int[]{0, 0, 0, 0});
							_lbl2.setColor(Colors.White);
							_lbl2.setTextColor(Colors.Black);
							_lbl2.setTypeface(TypefaceWrapper.DEFAULT);
							_lbl2.setTextSize(11.0F);
							_content.AddView(_lbl2.getObject(),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(6.0F, main.mostCurrent.activityBA),
									Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA)
									- Common.PerYToCurrent(20.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(5.0F, main.mostCurrent.activityBA));
							_nativeunifiedadview.RunMethod("setBodyView", new Object[]{_lbl2.getObject()});
							(_lbl3 = new LabelWrapper()).Initialize(main.mostCurrent.activityBA, "");
							_lbl3.setText(BA.ObjectToCharSequence(_nativeunifiedad.RunMethod("getCallToAction",
									(Object[]) Common.Null)));
							_lbl3.setPadding(new int[]{0, 0, 0, 0});
							_lbl3.setColor(Colors.Blue);
							_lbl3.setTextColor(Colors.White);
							_lbl3.setTypeface(TypefaceWrapper.DEFAULT);
							_lbl3.setTextSize(12.0F);
							_lbl3.setGravity(Gravity.CENTER);
							_content.AddView(_lbl3.getObject(),
									Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA)
									- Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(1.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA));
							_nativeunifiedadview.RunMethod("setCallToActionView", new Object[]{_lbl3.getObject()});
							_logo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
									_nativeunifiedad.RunMethod("getIcon", (Object[]) Common.Null));
							continue;
						}
					case 7:
						state = 12;
						// With an icon, its drawable becomes the background of a registered 10%y
						// square. Without one, a white square fills the same spot but is not
						// registered.
						if (_logo.IsInitialized()) {
							state = 9;
							continue;
						}
						state = 11;
						continue;
					case 9:
						{
							state = 12;
							(_logoview = new PanelWrapper()).Initialize(main.mostCurrent.activityBA, "");
							_logoview.setBackground((Drawable) _logo.RunMethod("getDrawable", (Object[]) Common.Null));
							_content.AddView(_logoview.getObject(), 0,
									Common.PerYToCurrent(1.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA));
							_nativeunifiedadview.RunMethod("setIconView", new Object[]{_logoview.getObject()});
							continue;
						}
					case 11:
						{
							state = 12;
							(_logoview = new PanelWrapper()).Initialize(main.mostCurrent.activityBA, "");
							_logoview.setColor(Colors.White);
							_content.AddView(_logoview.getObject(), 0,
									Common.PerYToCurrent(1.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA));
							continue;
						}
					case 12:
						{
							state = 13;
							(_lblad = new LabelWrapper()).Initialize(main.mostCurrent.activityBA, "");
							_lblad.setTextSize(14.0F);
							_lblad.setTextColor(Colors.Black);
							_lblad.setColor(Colors.White);
							_lblad.setText(BA.ObjectToCharSequence(""));
							_lblad.setPadding(new int[]{0, 0, 0, 0});
							_lblad.setGravity(Gravity.CENTER);
							_content.AddView(_lblad.getObject(), 0, 0, Common.DipToCurrent(25), Common.DipToCurrent(16));
							(_contenttv = new PanelWrapper()).Initialize(main.mostCurrent.activityBA, "");
							_content.AddView(_contenttv.getObject(), 0,
									Common.PerYToCurrent(11.0F, main.mostCurrent.activityBA),
									Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(30.0F, main.mostCurrent.activityBA));
							// A video controller wrapper that is initialised selects the video
							// branch; otherwise the image list decides.
							_vid = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
									_nativeunifiedad.RunMethodJO("getMediaContent", (Object[]) Common.Null)
									.RunMethod("getVideoController", (Object[]) Common.Null));
							continue;
						}
					case 13:
						state = 26;
						if (_vid.IsInitialized()) {
							state = 15;
							continue;
						}
						state = 17;
						continue;
					case 15:
						{
							state = 26;
							Common.LogImpl("", "Video AD", 0);
							(_mediaview = new JavaObject())
									.InitializeNewInstance("com/google/android/gms/ads/nativead/MediaView"
									.replace("/", "."), new Object[]{_ctxt.getObject()});
							_contenttv.setColor(Colors.White);
							_contenttv.AddView((View) _mediaview.getObject(), 0, 0,
									Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(30.0F, main.mostCurrent.activityBA));
							_nativeunifiedadview.RunMethod("setMediaView", new Object[]{_mediaview.getObject()});
							continue;
						}
					case 17:
						state = 18;
						Common.LogImpl("", "Image AD", 0);
						_images = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
								(java.util.List) _nativeunifiedad.RunMethod("getImages", (Object[]) Common.Null));
						continue;
					case 18:
						state = 25;
						if (_images.IsInitialized()) {
							state = 20;
						}
						continue;
					case 20:
						state = 21;
						continue;
					case 21:
						state = 24;
						// A MediaView is added for images only when the ad reports at least one
						// image.
						if (_images.getSize() > 0) {
							state = 23;
						}
						continue;
					case 23:
						{
							state = 24;
							(_mediaview = new JavaObject())
									.InitializeNewInstance("com/google/android/gms/ads/nativead/MediaView"
									.replace("/", "."), new Object[]{_ctxt.getObject()});
							_contenttv.setColor(Colors.White);
							_contenttv.AddView((View) _mediaview.getObject(), 0, 0,
									Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(30.0F, main.mostCurrent.activityBA));
							_nativeunifiedadview.RunMethod("setImageView", new Object[]{_mediaview.getObject()});
							continue;
						}
					case 24:
						state = 25;
						continue;
					case 25:
						state = 26;
						continue;
					case 26:
						{
							state = -1;
							// setNativeAd runs after every child view is registered. panelad2 is
							// then added hidden at 25%y, full width and 42%y tall, and showExit
							// reveals it.
							_nativeunifiedadview.RunMethod("setNativeAd", new Object[]{_nativeunifiedad.getObject()});
							main.mostCurrent._panelad2.setColor(Colors.Black);
							main.mostCurrent._panelad2.setVisible(false);
							main.mostCurrent._activity.AddView(main.mostCurrent._panelad2.getObject(), 0,
									Common.PerYToCurrent(25.0F, main.mostCurrent.activityBA),
									Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
									Common.PerYToCurrent(42.0F, main.mostCurrent.activityBA));
							continue;
						}
					case 27:
						state = 1;
						_methodname = (String) result[0];
						_args = (Object[]) result[1];
						continue;
					default:
						continue;
				}
				return;
			}
		}
	}

	/**
	 * Reverb picker: shows reverbNames with the current preset preselected. A non-cancel choice is
	 * stored and, if the reverb exists, applied at once; otherwise _init_samplerate applies it
	 * when it next creates the reverb. ResumableSub_Label4_Click follows the same flow.
	 */
	public static class ResumableSub_Label7_Click extends BA.ResumableSub {
		int _index = 0;
		main parent;

		public ResumableSub_Label7_Click(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						break;
					case 0:
						state = 1;
						Common.InputListAsync(main.reverbNames,
								BA.ObjectToCharSequence(starter._translator.translate("Select a reverb")), main.reverbPreset,
								main.processBA, true);
						Common.WaitFor("inputlist_result", main.processBA, this, null);
						state = 9;
						break;
					case 1:
						state = 8;
						if (_index != DialogResponse.CANCEL) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						main.reverbPreset = (short) _index;
						continue;
					case 4:
						state = 7;
						if (main.reverbEffect.IsInitialized()) {
							state = 6;
						}
						continue;
					case 6:
						state = 7;
						main.reverbEffect.RunMethod("setPreset", new Object[]{main.reverbPreset});
						main.reverbEffect.RunMethod("setEnabled", new Object[]{true});
						Common.LogImpl("",
								""
								+ BA.ObjectToString(main.reverbEffect.RunMethod("getEnabled", (Object[]) Common.Null))
								+ " "
								+ BA.ObjectToString(main.reverbEffect.RunMethod("getPreset", (Object[]) Common.Null)), 0);
						continue;
					case 7:
						state = 8;
						continue;
					case 8:
						state = -1;
						continue;
					case 9:
						state = 1;
						// result[0] is the chosen index, or DialogResponse.CANCEL when the list
						// was dismissed.
						_index = (Integer) result[0];
						continue;
					default:
						continue;
				}
				return;
			}
		}
	}

	/**
	 * Effect picker that sets seekbar1 for the chosen index: 0 and 3 give 75, 1 gives 100, 2 and 5
	 * give 25, 4 gives 0 and 6 gives 50. _seekbar1_valuechanged maps these values to pitch, so 75
	 * is +2.5 semitones. ResumableSub_Label2_Click follows the same flow.
	 */
	public static class ResumableSub_Label5_Click extends BA.ResumableSub {
		int _index = 0;
		main parent;

		public ResumableSub_Label5_Click(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						break;
					case 0:
						state = 1;
						Common.InputListAsync(main.effectNames,
								BA.ObjectToCharSequence(starter._translator.translate("Select an effect")), main.effectIndex,
								main.processBA, true);
						Common.WaitFor("inputlist_result", main.processBA, this, null);
						state = 21;
						break;
					case 1:
						state = 20;
						if (_index != DialogResponse.CANCEL) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						main.effectIndex = _index;
						continue;
					case 4:
						state = 19;
						switch (_index) {
							case 0:
								state = 6;
								continue;
							case 1:
								state = 8;
								continue;
							case 2:
								state = 10;
								continue;
							case 3:
								state = 12;
								continue;
							case 4:
								state = 14;
								continue;
							case 5:
								state = 16;
								continue;
							case 6:
								state = 18;
								continue;
							default:
								continue;
						}
					case 6:
						state = 19;
						main.mostCurrent._seekbar1.setValue(75);
						continue;
					case 8:
						state = 19;
						main.mostCurrent._seekbar1.setValue(100);
						continue;
					case 10:
						state = 19;
						main.mostCurrent._seekbar1.setValue(25);
						continue;
					case 12:
						state = 19;
						main.mostCurrent._seekbar1.setValue(75);
						continue;
					case 14:
						state = 19;
						main.mostCurrent._seekbar1.setValue(0);
						continue;
					case 16:
						state = 19;
						main.mostCurrent._seekbar1.setValue(25);
						continue;
					case 18:
						state = 19;
						main.mostCurrent._seekbar1.setValue(50);
						continue;
					case 19:
						state = 20;
						continue;
					case 20:
						state = -1;
						continue;
					case 21:
						state = 1;
						_index = (Integer) result[0];
						continue;
					default:
						continue;
				}
				return;
			}
		}
	}

	/**
	 * Same reverb-picking flow as ResumableSub_Label7_Click, started from label4.
	 */
	public static class ResumableSub_Label4_Click extends BA.ResumableSub {
		int _index = 0;
		main parent;

		public ResumableSub_Label4_Click(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						break;
					case 0:
						state = 1;
						Common.InputListAsync(main.reverbNames,
								BA.ObjectToCharSequence(starter._translator.translate("Select a reverb")), main.reverbPreset,
								main.processBA, true);
						Common.WaitFor("inputlist_result", main.processBA, this, null);
						state = 9;
						break;
					case 1:
						state = 8;
						if (_index != DialogResponse.CANCEL) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						main.reverbPreset = (short) _index;
						continue;
					case 4:
						state = 7;
						if (main.reverbEffect.IsInitialized()) {
							state = 6;
						}
						continue;
					case 6:
						state = 7;
						main.reverbEffect.RunMethod("setPreset", new Object[]{main.reverbPreset});
						main.reverbEffect.RunMethod("setEnabled", new Object[]{true});
						Common.LogImpl("",
								""
								+ BA.ObjectToString(main.reverbEffect.RunMethod("getEnabled", (Object[]) Common.Null))
								+ " "
								+ BA.ObjectToString(main.reverbEffect.RunMethod("getPreset", (Object[]) Common.Null)), 0);
						continue;
					case 7:
						state = 8;
						continue;
					case 8:
						state = -1;
						continue;
					case 9:
						state = 1;
						_index = (Integer) result[0];
						continue;
					default:
						continue;
				}
				return;
			}
		}
	}

	/**
	 * Same effect-picking flow as ResumableSub_Label5_Click, started from label2.
	 */
	public static class ResumableSub_Label2_Click extends BA.ResumableSub {
		int _index = 0;
		main parent;

		public ResumableSub_Label2_Click(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						break;
					case 0:
						state = 1;
						Common.InputListAsync(main.effectNames,
								BA.ObjectToCharSequence(starter._translator.translate("Select an effect")), main.effectIndex,
								main.processBA, true);
						Common.WaitFor("inputlist_result", main.processBA, this, null);
						state = 21;
						break;
					case 1:
						state = 20;
						if (_index != DialogResponse.CANCEL) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						main.effectIndex = _index;
						continue;
					case 4:
						state = 19;
						switch (_index) {
							case 0:
								state = 6;
								continue;
							case 1:
								state = 8;
								continue;
							case 2:
								state = 10;
								continue;
							case 3:
								state = 12;
								continue;
							case 4:
								state = 14;
								continue;
							case 5:
								state = 16;
								continue;
							case 6:
								state = 18;
								continue;
							default:
								continue;
						}
					case 6:
						state = 19;
						main.mostCurrent._seekbar1.setValue(75);
						continue;
					case 8:
						state = 19;
						main.mostCurrent._seekbar1.setValue(100);
						continue;
					case 10:
						state = 19;
						main.mostCurrent._seekbar1.setValue(25);
						continue;
					case 12:
						state = 19;
						main.mostCurrent._seekbar1.setValue(75);
						continue;
					case 14:
						state = 19;
						main.mostCurrent._seekbar1.setValue(0);
						continue;
					case 16:
						state = 19;
						main.mostCurrent._seekbar1.setValue(25);
						continue;
					case 18:
						state = 19;
						main.mostCurrent._seekbar1.setValue(50);
						continue;
					case 19:
						state = 20;
						continue;
					case 20:
						state = -1;
						continue;
					case 21:
						state = 1;
						_index = (Integer) result[0];
						continue;
					default:
						continue;
				}
				return;
			}
		}
	}

	/**
	 * Initialises the ad helper and waits for the Mobile Ads SDK to be ready. If the consent
	 * status is UNKNOWN or REQUIRED, it shows the consent form and waits; if the status is then
	 * REQUIRED and a form is available, it shows the required form too. It finally loads the open
	 * ad and the native ad.
	 */
	public static class ResumableSub_InitAD extends BA.ResumableSub {
		AdViewWrapper.MobileAdsWrapper _m = null;
		boolean _success = false;
		main parent;

		public ResumableSub_InitAD(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						break;
					case 0:
						state = 1;
						Common.LogImpl("", "InitAD", 0);
						main._adhelper._initialize(main.processBA);
						_m = new AdViewWrapper.MobileAdsWrapper();
						Common.WaitFor("mobileads_ready", main.processBA, this, _m.Initialize(main.processBA));
						state = 8;
						break;
					case 1:
						state = 4;
						if (!main._adhelper.getConsentStatus().equals("UNKNOWN")
								&& !main._adhelper.getConsentStatus().equals("REQUIRED")) {
							continue;
						}
						state = 3;
						continue;
					case 3:
						state = 4;
						Common.WaitFor("complete", main.processBA, this, main._adhelper.ShowConsentForm(false));
						state = 9;
						return;
					case 4:
						state = 7;
						// Checked again after the first form, because that form may have changed
						// the status.
						if (main._adhelper.getConsentStatus().equals("REQUIRED")
								&& main._adhelper.isFormAvailable()) {
							state = 6;
						}
						continue;
					case 6:
						state = 7;
						Common.WaitFor("complete", main.processBA, this, main._adhelper.showRequiredForm());
						state = 10;
						return;
					case 7:
						state = -1;
						Common.LogImpl("", "Consent: " + main._adhelper.getConsentStatus(), 0);
						// The ads load whatever the consent outcome; the form results stored in
						// _success are not read.
						main._adhelper.loadOpenAd("", main.getObject(), "OpenAd");
						main._loadunifiednativead();
						continue;
					case 8:
						state = 1;
						continue;
					case 9:
						state = 4;
						_success = (Boolean) result[0];
						continue;
					case 10:
						state = 7;
						_success = (Boolean) result[0];
						continue;
					default:
						continue;
				}
				return;
			}
		}
	}

	/**
	 * Reads the starter's consent manager. The form is shown only when the state is unknown and
	 * the request is in the EEA or its location is unknown. The interstitial is loaded only in
	 * that same location case.
	 */
	public static class ResumableSub_ConsentStateAvailable extends BA.ResumableSub {
		ConsentManager _consent = null;
		boolean _success = false;
		boolean _userprefersadfreeoption = false;
		main parent;

		public ResumableSub_ConsentStateAvailable(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						_consent = starter._consentmanager;
						Common.LogImpl("", "ConsentStateAvailable:" + _consent.getConsentState(), 0);
						continue;
					case 1:
						state = 10;
						if (_consent.getConsentState().equals(_consent.STATE_UNKNOWN)
								&& _consent.getIsRequestLocationInEeaOrUnknown()) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						// Suspends until consent_formresult; state 14 stores the success flag and
						// the ad-free preference before the result is logged.
						_consent.ShowConsentForm(main.processBA, "https://privacy.example/#privacy", true, true,
								false);
						Common.WaitFor("consent_formresult", main.processBA, this, null);
						state = 14;
						return;
					case 4:
						state = 9;
						if (_success) {
							state = 6;
							continue;
						}
						state = 8;
						continue;
					case 6:
						state = 9;
						Common.LogImpl("",
								"Consent form result: " + Common.SmartStringFormatter("", _consent.getConsentState())
								+ ", AdFree: " + Common.SmartStringFormatter("", _userprefersadfreeoption), 0);
						continue;
					case 8:
						state = 9;
						Common.LogImpl("",
								"Error: " + Common.SmartStringFormatter("",
								Common.LastException(main.mostCurrent.activityBA).getObject()), 0);
						continue;
					case 9:
						state = 10;
						continue;
					case 10:
						state = 13;
						if (_consent.getIsRequestLocationInEeaOrUnknown()) {
							state = 12;
						}
						continue;
					case 12:
						state = 13;
						main._loadinterstitial();
						continue;
					case 13:
						state = -1;
						continue;
					case 14:
						state = 4;
						_success = (Boolean) result[0];
						_userprefersadfreeoption = (Boolean) result[1];
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Delivers a posted resume only if its activity is still mostCurrent, checked both before and
	 * after the log call, since another instance may take over in between.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;

		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			main mostCurrent = main.mostCurrent;
			if (mostCurrent != null && mostCurrent == activity.get()) {
				main.processBA.setActivityPaused(false);
				BA.LogInfo("** Activity (main) Resume **");
				if (mostCurrent != main.mostCurrent) {
					return;
				}
				main.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
			}
		}
	}

	/**
	 * Raises activity_keypress for one key. A null result counts as handled. A false result for
	 * back finishes the activity directly, and a false result for any other key returns false so
	 * the platform handles it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;

		@Override
		public void run() {
			runDirectly(keyCode);
		}

		public boolean runDirectly(int keyCode) {
			Boolean handled = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
			if (handled != null && !handled) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					main.this.finish();
					return true;
				}
				return false;
			}
			return true;
		}
	}

	/**
	 * Raises the item's event with its title as the sender and always reports the click as
	 * consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;

		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then pins the layout params to
	 * the measured size, sets the flag and runs afterFirstLayout once. It stops early if no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (main.afterFirstLayout) {
				return;
			}
			if (main.mostCurrent == null) {
				return;
			}
			if (main.mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
			main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
			main.afterFirstLayout = true;
			main.mostCurrent.afterFirstLayout();
		}
	}
}
