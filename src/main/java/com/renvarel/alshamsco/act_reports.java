/*
 * Runs a reports screen that lists sold serials for a date range and prints them to a Bluetooth
 * ESC/POS printer. The upper half forwards Android lifecycle, menu, key and permission callbacks
 * into the B4A runtime through processBA, which raises named subs such as activity_create. The
 * lower half is that screen logic. _btn_enter_click posts a sell_serials request. rtf_onnext hands
 * the reply body to _jobdone, which fills _serial_list and calls _make_list to draw one row per
 * entry. A print click sets _print_case and connects the printer, and _printer1_connected then
 * either prints the list or requests a re_print whose reply _jobdone prints as one receipt.
 */
package com.renvarel.alshamsco;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class act_reports extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. Every static sub below reaches its views and activityBA through this field.
	 */
	public static act_reports mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. Each onCreate resets it, so a
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process. afterFirstLayout passes it to
	 * activity_create as the FirstTime argument and then clears it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object. The first onCreate in the process builds it, and later
	 * instances reuse it. All event raising and hooks go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime object bound to this activity's layout. It stays null until
	 * afterFirstLayout, and onResume uses that null to tell that creation is still pending.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so at most one instance remains alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not flag the
     * process as paused.
     */
    public static boolean dontPause;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA, loads the sub table and sets
		// the device scale. Later creations reuse processBA and finish any stale previous instance
		// instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.renvarel.alshamsco", "com.renvarel.alshamsco.act_reports");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (act_reports).");
				p.finish();
			}
		}
        // The activity stays flagged as paused from here until afterFirstLayout clears the flag
        // after activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, so both window
		// changes precede the layout being set below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the shared reference to the old activity runtime until afterFirstLayout stores the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Views cannot be sized before layout, so creation continues from WaitForLayout rather
        // than here. The poll is posted from this method only when the starter helper returns
        // true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then fixes the layout params
	 * to the measured pixel size and runs afterFirstLayout once. afterFirstLayout being set or
	 * mostCurrent being null ends the polling.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the poll reposts itself
			// and tries again in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params as fixed values, so the
			// percentage-based placements done in activity_create use a settled size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while the poll was pending. In that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.renvarel.alshamsco", "com.renvarel.alshamsco.act_reports");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so the views of this instance are numbered from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode are the SHELL and CREATE events raised and the activity wrapper
        // rebound to the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.renvarel.alshamsco.act_reports", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters. Process globals run first, then _globals creates fresh wrapper
        // objects, and only then can activity_create load layouts into those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (act_reports) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished this activity or started another one, so mostCurrent
		// is checked again before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (act_reports) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is invalidated by reflection, so that menu items
        // added during activity_create are built into the menu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items are collected lazily, and onCreateOptionsMenu turns them into real menu entries. A
	 * null list means no items were added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Both calls go through reflection, and a failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely, and the items below are
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // The value 1 passed to setShowAsAction is MenuItem.SHOW_AS_ACTION_IF_ROOM, so
                    // such items go on the action bar when there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul to match the sub table, and a click raises
			// <name>_click with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises its own event and consumes the selection. Any other item goes to the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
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
       // The event is raised only when the activity_windowfocuschanged sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that serves as this activity's identity when the subs below start
     * activities, make delayed calls or initialize the printer.
     */
    public static Class<?> getObject() {
		return act_reports.class;
	}
    /**
     * Each cache is filled on the first key event and then reused, because the set of subs does
     * not change at runtime. Null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before the activity_keypress sub is consulted.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is posted to the handler instead of being raised inline.
			// Returning true at once keeps the system from acting on the key meanwhile.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Other keys are raised synchronously. A false result falls through to the default
				// key handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress either directly or later from the handler. kc carries the key code
	 * for the posted form.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as consumed. If the sub returns false for Back, the
			// activity finishes itself. Here _activity_keypress returns true for Back, so that
			// branch is not reached.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// The same rule as for key presses applies: a null or true result from activity_keyup
			// consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Storing the intent makes later getIntent calls see the newest intent rather than the one
		// that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // A null _activity means the pause came before afterFirstLayout, so activity_pause was
        // never prepared and nothing is raised.
        if (_activity == null)
            return;
        // A stale instance that is no longer in front reports nothing.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (act_reports) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (act_reports) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause flags the process and clears mostCurrent. While mostCurrent is null,
        // queued ResumeMessages and WaitForLayout do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The reference is cleared, so a later onCreate does not try to finish this destroyed
		// instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is raised from a posted message rather than inline, after onResume
        	// has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and raises activity_resume only if that same instance is still
     * mostCurrent when the message runs. This covers a pause, or a newer instance, arriving in
     * between.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            act_reports mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (act_reports) Resume **");
            // mostCurrent is checked again after the pause flag is cleared, so a resume is not
            // delivered to an instance that has since been replaced.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the runtime first, then the hook sees only the two codes without the
		// data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which is _globals below, with no arguments.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One activity_permissionresult event is raised for each permission. The value 0 is
    // PackageManager.PERMISSION_GRANTED, so the boolean is true only for a granted entry. The loop
    // expects grantResults to be at least as long as permissions.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

	/**
	 * Calls initializeProcessGlobals on the main class of the app package by reflection. Any
	 * failure is rethrown unchecked, which aborts creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public mv.HideNavigationBar.StartHide _mv = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public com.aghajari.rv.Amir_RecyclerView _recycler = null;
public ir.aghajari.radius.Radius _avm = null;
public com.rootsoft.imageprocessing.RSImageEffects _corner = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_back = null;
public de.amberhome.viewpager.AHPageContainer _container = null;
public de.amberhome.viewpager.AHViewPager _pager = null;
public de.amberhome.viewpager.AHViewPagerTabs _tabs = null;
public static int _type_page = 0;
public anywheresoftware.b4a.objects.collections.List _tab_list = null;
public aghajari.retrofit.Retrofit _retrofit = null;
public aghajari.retrofit.Builder _builder = null;
public anywheresoftware.b4a.objects.collections.JSONParser _json = null;
public de.donmanfred.AVLoadingIndicatorViewWrapper _loadingindicatorview1 = null;
public anywheresoftware.b4a.objects.collections.List _card_list = null;
public com.renvarel.alshamsco.anotherdatepicker _anotherdatepicker1 = null;
public com.renvarel.alshamsco.anotherdatepicker _anotherdatepicker2 = null;
/**
 * One map per sold serial, built by _jobdone. _make_list draws it, _print_serials prints it, and
 * _btn_enter_click clears it.
 */
public anywheresoftware.b4a.objects.collections.List _serial_list = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_enter = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _inventory_lbl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _print_icon = null;
public de.donmanfred.AVLoadingIndicatorViewWrapper _loading = null;
public anywheresoftware.b4a.objects.PanelWrapper _m_pnl = null;
public com.renvarel.alshamsco.escposprinter _printer1 = null;
/**
 * Either "print_serials" or "reprint_serial". It records which action _printer1_connected should
 * run once a connection succeeds.
 */
public static String _print_case = "";
public anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _p_icon = null;
/**
 * This field and _serial_id are parsed from a row tag in _p_icon_click and sent as card_id and
 * serial_id in the re_print request.
 */
public static int _card_category_id = 0;
public static int _serial_id = 0;
/**
 * Logo file name derived from the company title in _p_icon_click. For example, "Acme" gives
 * "acme.jpg", which the receipt subs load from the logo folder.
 */
public static String _company_photo = "";
public static String _company_title = "";
public static String _card_name = "";
/**
 * _print_date, _card_header and _card_footer are filled from a re_print reply in _jobdone and read
 * by the two receipt subs.
 */
public static String _print_date = "";
public static String _card_header = "";
public static String _card_footer = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _agent_logo = null;
public com.renvarel.alshamsco.db _db1 = null;
public com.renvarel.alshamsco.db._settingitem _setting = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public com.renvarel.alshamsco.main _main = null;
public com.renvarel.alshamsco.act_home _act_home = null;
public com.renvarel.alshamsco.act_login _act_login = null;
public com.renvarel.alshamsco.act_about _act_about = null;
public com.renvarel.alshamsco.act_cardcategory _act_cardcategory = null;
public com.renvarel.alshamsco.act_company _act_company = null;
public com.renvarel.alshamsco.act_condition _act_condition = null;
public com.renvarel.alshamsco.act_notifications _act_notifications = null;
public com.renvarel.alshamsco.act_sells _act_sells = null;
public com.renvarel.alshamsco.act_setting _act_setting = null;
public com.renvarel.alshamsco.firebasemessaging _firebasemessaging = null;
public com.renvarel.alshamsco.functions _functions = null;
public com.renvarel.alshamsco.imagedownloader _imagedownloader = null;
public com.renvarel.alshamsco.notifications _notifications = null;
public com.renvarel.alshamsco.starter _starter = null;
public com.renvarel.alshamsco.updateinfo _updateinfo = null;
/**
 * Builds the screen on every creation. It loads the Reports layout, fills the header and
 * inventory, sets up the printer, the HTTP client and the image loader, then places panel m_pnl
 * with layout "1". The print icon, list and enter button start disabled or hidden until later
 * events enable them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm = null;
ir.aghajari.retrofitglide.Amir_Glide _adm = null;
mostCurrent._mv.setStatusBarColor(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (154),(int) (212),(int) (255)));
mostCurrent._m_pnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.LoadLayout("Reports",mostCurrent.activityBA);
mostCurrent._label1.setText(BA.ObjectToCharSequence("تقارير"));
mostCurrent._db1._initialize(processBA);
// Settings are read once per creation. _p_icon_click uses the stored printer_name and active flag
// to choose how to connect.
mostCurrent._setting = mostCurrent._db1._getsetting();
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence(mostCurrent._functions._convertnumber2currency(mostCurrent.activityBA,mostCurrent._main._my.inventory)));
// When the converted inventory reads exactly "0", "..." is shown instead.
if ((mostCurrent._inventory_lbl.getText()).equals("0")) { 
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence("..."));
 };
// The printer and the recycler are set up only when IsInitialized reports false. The printer's
// events use the "Printer1" prefix, which maps to the _printer1_* subs.
if (mostCurrent._printer1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._printer1._initialize(processBA,getObject(),"Printer1");
 };
if (mostCurrent._recycler.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._recycler.Initializer(processBA,"Amir").GridView((int) (2)).Build();
mostCurrent._recycler.ItemOffsetsListener(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._card_list.Initialize();
mostCurrent._card_list.Clear();
mostCurrent._serial_list.Initialize();
mostCurrent._serial_list.Clear();
// The builder must be fully configured before _retrofit.Initialize takes it. Requests are later
// posted with the "RTF" event prefix, so replies come back through _rtf_onnext and
// _rtf_onerror_error.
mostCurrent._builder.Initialize(processBA);
mostCurrent._builder.baseUrl(mostCurrent._main._api_url);
mostCurrent._builder.Event_Error(anywheresoftware.b4a.keywords.Common.True,"Amir_onError");
mostCurrent._builder.OkHttpTLSCompat();
mostCurrent._builder.connectTimeout((int) (10));
mostCurrent._retrofit.Initialize(processBA,mostCurrent._builder);
_adm = new ir.aghajari.retrofitglide.Amir_Glide();
// The image loader is built on the same _retrofit instance. It fills the agent logo only when
// agent_photo is non-empty, showing the asset bitmap as a placeholder while loading.
_adm.Initializer(processBA).Retrofit(mostCurrent._retrofit,0);
_bm = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bm.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo_df_ag.png").getObject()));
mostCurrent._agent_logo.setTag((Object)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._agent_logo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
if ((mostCurrent._main._my.agent_photo).equals("") == false) { 
_adm.Load(mostCurrent._main._my.agent_photo).Apply(_adm.getRO().OptionalCenterCrop().Placeholder(_bm.getObject())).Into(mostCurrent._agent_logo.getObject());
 };
mostCurrent._loadingindicatorview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The panel is placed at 30% of the screen height, is full width and 67% of the height tall, so it
// spans from 30% to 97% of the screen.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._m_pnl.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (67),mostCurrent.activityBA));
mostCurrent._m_pnl.LoadLayout("1",mostCurrent.activityBA);
// Each control waits for its own trigger. The print icon is enabled by a successful list reply,
// the scroll view is shown by _make_list, and the enter button is enabled when the second date
// picker closes.
mostCurrent._print_icon.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._scrollview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_enter.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._loading.BringToFront();
mostCurrent._loading.setIndicatorId((int) (22));
mostCurrent._loading.setIndicatorColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_enter.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (217),(int) (164)));
return "";
}
/**
 * Back finishes this screen and starts act_home. Returning true makes the key handler treat the
 * key as consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._act_home.getObject()));
return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// On each resume, GetInfo of updateinfo is called later through a delayed call, with this
// activity's class passed as its argument.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._updateinfo.getObject()),"GetInfo",(Object)(getObject()));
return "";
}
/**
 * Handles the first picker closing. _date is scaled to milliseconds before logging, so for example
 * 12 becomes "12000" and then 12000. The year, month and day values are not stored. Only the log
 * line uses _dt.
 */
public static String  _anotherdatepicker1_closed(boolean _cancelled,long _date) throws Exception{
long _dt = 0L;
anywheresoftware.b4a.keywords.Common.LogImpl("49306113","Selected date: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("date",(Object)(_date)),anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._anotherdatepicker1._show();
// appending "000" turns the value into milliseconds
_dt = (long) (Double.parseDouble(BA.NumberToString(_date)+"000"));
if (anywheresoftware.b4a.keywords.Common.Not(_cancelled)) { 
anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_dt);
anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_dt);
anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_dt);
anywheresoftware.b4a.keywords.Common.LogImpl("49306123","Selected date: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("date",(Object)(_dt)),0);
 };
return "";
}
/**
 * Closing the second picker, cancelled or not, is what enables the enter button, so a range can
 * only be requested after an end date has been dealt with.
 */
public static String  _anotherdatepicker2_closed(boolean _cancelled,long _date) throws Exception{
mostCurrent._btn_enter.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_enter.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (217),(int) (164)));
return "";
}
/**
 * Requests the sell_serials report for the range between the two pickers. Clearing _serial_list
 * first makes a reply replace the list rather than extend it. The loading indicator shown here is
 * hidden again by the list reply, by a failed request, or at once with no network.
 */
public static String  _btn_enter_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _mp = null;
_mp = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._serial_list.Clear();
if (mostCurrent._functions._checknetwork(mostCurrent.activityBA)) { 
_mp.Initialize();
_mp.Clear();
// Both dates are taken from the pickers, formatted by getdate and passed through convertnumber
// before being sent as start_date and end_date.
_mp.Put((Object)("start_date"),(Object)(mostCurrent._functions._convertnumber(mostCurrent.activityBA,mostCurrent._functions._getdate(mostCurrent.activityBA,mostCurrent._anotherdatepicker1._getdate()))));
_mp.Put((Object)("end_date"),(Object)(mostCurrent._functions._convertnumber(mostCurrent.activityBA,mostCurrent._functions._getdate(mostCurrent.activityBA,mostCurrent._anotherdatepicker2._getdate()))));
mostCurrent._retrofit.Sender = "sell_serials";
// The token goes in the query string and the two dates in the body. The reply arrives at
// _rtf_onnext, or on failure at _rtf_onerror_error, and both of these hide the loading indicator.
mostCurrent._retrofit.Post("RTF","sell_serials?token="+mostCurrent._main._my.token,(java.util.Map)(_mp.getObject()));
 }else {
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ليس لديك اتصال بالانترنت حاليا، حاول مجددا !"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Runs on every creation, before activity_create. It gives each view and helper field a fresh
 * object, so the LoadLayout calls bind to new wrappers, and it resets the string and id state.
 */
public static String  _globals() throws Exception{
mostCurrent._mv = new mv.HideNavigationBar.StartHide();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._recycler = new com.aghajari.rv.Amir_RecyclerView();
mostCurrent._avm = new ir.aghajari.radius.Radius();
mostCurrent._corner = new com.rootsoft.imageprocessing.RSImageEffects();
mostCurrent._img_back = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._container = new de.amberhome.viewpager.AHPageContainer();
mostCurrent._pager = new de.amberhome.viewpager.AHViewPager();
mostCurrent._tabs = new de.amberhome.viewpager.AHViewPagerTabs();
_type_page = (int) (0);
mostCurrent._tab_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._retrofit = new aghajari.retrofit.Retrofit();
mostCurrent._builder = new aghajari.retrofit.Builder();
mostCurrent._json = new anywheresoftware.b4a.objects.collections.JSONParser();
mostCurrent._loadingindicatorview1 = new de.donmanfred.AVLoadingIndicatorViewWrapper();
mostCurrent._card_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._anotherdatepicker1 = new com.renvarel.alshamsco.anotherdatepicker();
mostCurrent._anotherdatepicker2 = new com.renvarel.alshamsco.anotherdatepicker();
mostCurrent._serial_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._btn_enter = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._inventory_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._print_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._loading = new de.donmanfred.AVLoadingIndicatorViewWrapper();
mostCurrent._m_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._printer1 = new com.renvarel.alshamsco.escposprinter();
mostCurrent._print_case = "";
mostCurrent._lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._p_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_card_category_id = (int) (0);
_serial_id = (int) (0);
mostCurrent._print_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._company_photo = "";
mostCurrent._company_title = "";
mostCurrent._card_name = "";
mostCurrent._print_date = "";
mostCurrent._card_header = "";
mostCurrent._card_footer = "";
mostCurrent._agent_logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._db1 = new com.renvarel.alshamsco.db();
mostCurrent._setting = new com.renvarel.alshamsco.db._settingitem();
return "";
}
public static String  _img_back_click() throws Exception{
// Any open printer connection is closed before leaving for act_home.
if (mostCurrent._printer1._isconnected()) { 
mostCurrent._printer1._disconnect();
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._act_home.getObject()));
return "";
}
/**
 * Handles the reply body of both requests, as passed by rtf_onnext in _json. A
 * "serials" key marks a sell_serials list and a "serial" key marks a re_print reply.
 * Retrofit.Sender is not consulted, and a reply with neither key changes nothing.
 */
public static String  _jobdone(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.Map _server_map = null;
anywheresoftware.b4a.objects.collections.List _errors = null;
anywheresoftware.b4a.objects.collections.Map _map_data = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _serials = null;
anywheresoftware.b4a.objects.collections.Map _card_details = null;
anywheresoftware.b4a.objects.collections.Map _serial = null;
// The reply body is parsed as one JSON object. _server_map holds its top-level keys.
mostCurrent._json.Initialize(_json);
_server_map = new anywheresoftware.b4a.objects.collections.Map();
_errors = new anywheresoftware.b4a.objects.collections.List();
_map_data = new anywheresoftware.b4a.objects.collections.Map();
_map_data.Initialize();
_server_map = mostCurrent._json.NextObject();
if (_server_map.ContainsKey((Object)("serials"))) { 
// Only the status "ok" fills the list. Any other status shows the first entry of errors as a
// toast.
if ((_server_map.Get((Object)("status"))).equals((Object)("ok"))) { 
_serials = (anywheresoftware.b4a.objects.collections.List)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_server_map.Get((Object)("serials")))));
{
final int step18 = 1;
// The loop runs from 0 to size minus 1, so an empty serials list skips it entirely and _make_list
// then draws no rows.
final int limit18 = (int) (_serials.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
// Initialize gives _map_data a new backing map on each pass. This keeps each map added to
// _serial_list separate instead of having every entry overwritten by the last one.
_map_data.Initialize();
_map_data.Clear();
_card_details = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_serials.Get(_i))));
// falls back to code1 when the entry has no serial
_map_data.Put((Object)("serial"),(Object)(_card_details.Get((Object)("serial"))==null ? BA.ObjectToString(_card_details.Get((Object)("code1"))) : BA.ObjectToString(_card_details.Get((Object)("serial")))));
_map_data.Put((Object)("id"),_card_details.Get((Object)("id")));
_map_data.Put((Object)("card_id"),_card_details.Get((Object)("card_id")));
_map_data.Put((Object)("title"),_card_details.Get((Object)("title")));
_map_data.Put((Object)("print_date"),_card_details.Get((Object)("print_date")));
_map_data.Put((Object)("sell_type"),_card_details.Get((Object)("sell_type")));
_map_data.Put((Object)("re_print"),_card_details.Get((Object)("re_print")));
_map_data.Put((Object)("company_title"),_card_details.Get((Object)("company_title")));
mostCurrent._serial_list.Add((Object)(_map_data.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("49961505",BA.ObjectToString(_card_details.Get((Object)("serial"))),anywheresoftware.b4a.keywords.Common.Colors.Red);
 }
};
// The print icon becomes usable only after a successful list reply, since _print_serials prints
// _serial_list.
mostCurrent._print_icon.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.False);
_make_list();
 }else {
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.False);
_errors = (anywheresoftware.b4a.objects.collections.List)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_server_map.Get((Object)("errors")))));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_errors.Get((int) (0))),anywheresoftware.b4a.keywords.Common.False);
 };
 }else if(_server_map.ContainsKey((Object)("serial"))) { 
if ((_server_map.Get((Object)("status"))).equals((Object)("ok"))) { 
// print_date is kept for the Time line of the receipt. The header and footer are replaced only
// when card_details2 is present, and otherwise keep their earlier values.
mostCurrent._print_date = BA.ObjectToString(_server_map.Get((Object)("print_date")));
if (_server_map.Get((Object)("card_details2"))!= null) { 
_card_details = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_server_map.Get((Object)("card_details2")))));
mostCurrent._card_header = BA.ObjectToString(_card_details.Get((Object)("card_header")));
mostCurrent._card_footer = BA.ObjectToString(_card_details.Get((Object)("card_footer")));
 };
_serial = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_server_map.Get((Object)("serial")))));
// A card_type of "charge" selects the charge receipt. Any other value prints the card receipt with
// its four codes.
if ((_server_map.Get((Object)("card_type"))).equals((Object)("charge"))) { 
_print_charge(_serial);
 }else {
_print_card(_serial);
 };
// At this point _print_icon refers to the row icon that _p_icon_click took from Sender. That row
// is therefore marked as reprinted and disabled, not the toolbar icon.
mostCurrent._print_icon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"print-2-f.png").getObject()));
mostCurrent._print_icon.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Redraws every row from _serial_list. Stacking starts at 1% of the screen height, and each row
 * adds its own height.
 */
public static String  _make_list() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _count = 0;
anywheresoftware.b4a.objects.collections.Map _mp = null;
int _i = 0;
String _company_title = "";
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
String _sell_type = "";
mostCurrent._scrollview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._scrollview1.getPanel().RemoveAllViews();
// Row tops accumulate in _count. For example, on a 1000 px tall screen: _count starts at 10, each
// row is 140 px, three rows leave _count at 430, and 430 becomes the panel height.
_count = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA);
_mp = new anywheresoftware.b4a.objects.collections.Map();
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._serial_list.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_mp = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(mostCurrent._serial_list.Get(_i))));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (78),(int) (48),(int) (5)));
// Loading ReportItem rebinds _lbl1, _lbl2 and _p_icon to the views of this new row, so the setters
// that follow affect only this row.
_pnl.LoadLayout("ReportItem",mostCurrent.activityBA);
mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (0),_count,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14),mostCurrent.activityBA));
_count = (int) (_count+_pnl.getHeight());
mostCurrent._lbl1.setText(BA.ObjectToCharSequence(BA.ObjectToString(_mp.Get((Object)("serial")))+"    |    "+BA.ObjectToString(_mp.Get((Object)("print_date")))));
mostCurrent._lbl1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (217),(int) (164)));
mostCurrent._lbl1.setTextSize((float) (17));
_company_title = BA.ObjectToString(_mp.Get((Object)("company_title")));
// Rows whose re_print value equals 1 get the filled print icon and are disabled, so they cannot be
// reprinted again.
if ((_mp.Get((Object)("re_print"))).equals((Object)(1))) { 
mostCurrent._p_icon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"print-2-f.png").getObject()));
mostCurrent._p_icon.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// tag format: id#title#card_id#company_title, read back in p_icon_Click
mostCurrent._p_icon.setTag((Object)(BA.ObjectToString(_mp.Get((Object)("id")))+"#"+BA.ObjectToString(_mp.Get((Object)("title")))+"#"+BA.ObjectToString(_mp.Get((Object)("card_id")))+"#"+_company_title));
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_sell_type = BA.ObjectToString(_mp.Get((Object)("sell_type")));
// The {R} markers wrap the uppercased sell type, and Color2 colours the text between them. For
// example, title "Net", company "Acme" and sell type "web" build "Net Acme ({R}WEB{R})".
_rs.Initialize(BA.ObjectToCharSequence(BA.ObjectToString(_mp.Get((Object)("title")))+" "+_company_title+" ({R}"+_sell_type.toUpperCase()+"{R})"));
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (227),(int) (131),(int) (29)),"{R}");
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(_rs.getObject()));
mostCurrent._lbl2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
mostCurrent._lbl2.setTextSize((float) (17));
mostCurrent._lbl1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (78),(int) (48),(int) (5)));
mostCurrent._lbl1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL),(int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL)));
 }
};
// The scroll panel height is set to the final stacked height so every row can be scrolled into
// view.
mostCurrent._scrollview1.getPanel().setHeight(_count);
return "";
}
/**
 * Starts a reprint for the tapped row. The tag is parsed into ids and names, any printer
 * connection is reset, and a connection is then requested. The reprint request itself is sent from
 * _printer1_connected.
 */
public static String  _p_icon_click() throws Exception{
String[] _all_list = null;
String _all = "";
_all_list = new String[(int) (0)];
java.util.Arrays.fill(_all_list,"");
// _print_icon is rebound to the tapped row icon. Later code that disables or restyles _print_icon
// then acts on that row.
mostCurrent._print_icon = (anywheresoftware.b4a.objects.ImageViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_all = BA.ObjectToString(mostCurrent._print_icon.getTag());
// The tag is split on "#". For example, "15#Net#3#Acme" gives _serial_id 15, card name "Net",
// category 3 and company "Acme", whose photo name becomes "acme.jpg".
_all_list = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_all);
// The icon stays disabled while the reprint is under way, and it is enabled again only when
// Bluetooth turns out to be off.
mostCurrent._print_icon.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_serial_id = (int)(Double.parseDouble(_all_list[(int) (0)]));
mostCurrent._card_name = _all_list[(int) (1)];
_card_category_id = (int)(Double.parseDouble(_all_list[(int) (2)]));
mostCurrent._company_title = _all_list[(int) (3)];
mostCurrent._company_photo = mostCurrent._company_title.toLowerCase()+".jpg";
// The existing connection is closed, so the connect below leads to a _printer1_connected event
// that runs the reprint.
if (mostCurrent._printer1._isconnected()) { 
mostCurrent._printer1._disconnect();
 };
mostCurrent._print_case = "reprint_serial";
if (mostCurrent._printer1._isbluetoothon()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._print_icon.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("يرجى تفعيل الـ (Bluetooth) وتوصيل الطابعة."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else if(mostCurrent._printer1._isconnected()==anywheresoftware.b4a.keywords.Common.False) { 
// With no saved printer name, or with the setting not active, the general connect is used.
// Otherwise the saved printer is connected to by name.
if ((mostCurrent._setting.printer_name).equals("") || mostCurrent._setting.active!=1) { 
mostCurrent._printer1._connect();
 }else {
mostCurrent._printer1._direct_connect(mostCurrent._setting.printer_name);
 };
 };
return "";
}
/**
 * Prints a card receipt. The user and company logos are loaded at 384 by 110, converted to black
 * and white, dithered with threshold 128 and packed, followed by the header lines, four codes,
 * copy count and optional footer.
 */
public static String  _print_card(anywheresoftware.b4a.objects.collections.Map _mp) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bit1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bit2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bit3 = null;
com.renvarel.alshamsco.escposprinter._animage _image = null;
com.renvarel.alshamsco.escposprinter._animage _image2 = null;
com.renvarel.alshamsco.escposprinter._animage _image4 = null;
mostCurrent._printer1._reset();
_bit1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bit2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bit3 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bit1.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,mostCurrent._company_photo,(int) (384),(int) (110),anywheresoftware.b4a.keywords.Common.False);
_bit2.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,"user_"+BA.NumberToString(mostCurrent._main._my.id)+".jpg",(int) (384),(int) (110),anywheresoftware.b4a.keywords.Common.False);
_image = mostCurrent._printer1._imagetobwimage(_bit1);
_image = mostCurrent._printer1._ditherimage2d(_image,(int) (128));
_image = mostCurrent._printer1._packimage(_image);
_image2 = mostCurrent._printer1._imagetobwimage(_bit2);
_image2 = mostCurrent._printer1._ditherimage2d(_image2,(int) (128));
_image2 = mostCurrent._printer1._packimage(_image2);
// The footer image name is built as card_footer_<card>_<company>.jpg, with both parts lowercased
// and trimmed. For example, " Net " and "Acme" give card_footer_net_acme.jpg. The same check is
// repeated before printing, so _image4 is used only when the file exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._logo_path+"/card_footer_"+mostCurrent._card_name.toLowerCase().trim()+"_"+mostCurrent._company_title.toLowerCase().trim()+".jpg")) { 
_bit3.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,"/card_footer_"+mostCurrent._card_name.toLowerCase().trim()+"_"+mostCurrent._company_title.toLowerCase().trim()+".jpg",(int) (384),(int) (110),anywheresoftware.b4a.keywords.Common.False);
_image4 = mostCurrent._printer1._imagetobwimage(_bit3);
_image4 = mostCurrent._printer1._ditherimage2d(_image4,(int) (128));
_image4 = mostCurrent._printer1._packimage(_image4);
 };
mostCurrent._printer1._writestring2(mostCurrent._printer1._uninvert,"UTF-8");
mostCurrent._printer1._setleftinset((int) (0));
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._printimage(_image2);
mostCurrent._printer1._setjustify((int) (0));
mostCurrent._printer1._writestring2("Terminal ID: "+BA.NumberToString(mostCurrent._main._my.id)+"\n","UTF-8");
mostCurrent._printer1._writestring2("Time: "+mostCurrent._print_date+"\n","UTF-8");
mostCurrent._printer1._writestring2("Order Number: "+BA.ObjectToString(_mp.Get((Object)("id")))+"\n\n","UTF-8");
mostCurrent._printer1._printimage(_image);
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._writestring2(mostCurrent._card_name+"\n","UTF-8");
mostCurrent._printer1._setjustify((int) (1));
// The size control strings go before each code, and _single restores normal size after it, so only
// the code itself prints enlarged.
mostCurrent._printer1._writestring2(mostCurrent._printer1._wide+BA.ObjectToString(_mp.Get((Object)("code1")))+mostCurrent._printer1._single+"\n","UTF-8");
mostCurrent._printer1._writestring2("--------------------------------\n","UTF-8");
mostCurrent._printer1._writestring2(mostCurrent._printer1._highwide+BA.ObjectToString(_mp.Get((Object)("code2")))+mostCurrent._printer1._single+"\n","UTF-8");
mostCurrent._printer1._writestring2("--------------------------------\n","UTF-8");
mostCurrent._printer1._writestring2(mostCurrent._printer1._wide+BA.ObjectToString(_mp.Get((Object)("code3")))+mostCurrent._printer1._single+"\n","UTF-8");
mostCurrent._printer1._writestring2("--------------------------------\n","UTF-8");
mostCurrent._printer1._writestring2(mostCurrent._printer1._wide+BA.ObjectToString(_mp.Get((Object)("code4")))+mostCurrent._printer1._single+"\n","UTF-8");
// The copy number printed is re_print plus one. For example, a stored re_print of 0 prints
// "---------------1---------------".
mostCurrent._printer1._writestring2("---------------"+BA.NumberToString(BA.ObjectToNumber(_mp.Get((Object)("re_print")))+1)+"---------------\n","UTF-8");
mostCurrent._printer1._setjustify((int) (1));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._logo_path+"/card_footer_"+mostCurrent._card_name.toLowerCase().trim()+"_"+mostCurrent._company_title.toLowerCase().trim()+".jpg")) { 
mostCurrent._printer1._printimage(_image4);
 };
mostCurrent._printer1._setjustify((int) (0));
// The footer's HTML line breaks and closing paragraph tags become newlines before removetags
// strips the remaining markup.
mostCurrent._printer1._writestring2(mostCurrent._functions._removetags(mostCurrent.activityBA,mostCurrent._card_footer.replace("</p>","\n").replace("<br />","\n").replace("<br>","\n"))+"\n","UTF-8");
mostCurrent._printer1._writestring2("\n\n","UTF-8");
mostCurrent._printer1._setusecustomcharacters(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Prints a charge receipt. The image preparation and header block are the same as in _print_card,
 * followed by the serial, expiry, a Pin Code heading, the single code, the copy count and the
 * optional footer image and text.
 */
public static String  _print_charge(anywheresoftware.b4a.objects.collections.Map _mp) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bit1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bit2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bit3 = null;
com.renvarel.alshamsco.escposprinter._animage _image = null;
com.renvarel.alshamsco.escposprinter._animage _image2 = null;
com.renvarel.alshamsco.escposprinter._animage _image4 = null;
anywheresoftware.b4a.keywords.Common.LogImpl("410485761",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,0);
mostCurrent._printer1._reset();
_bit1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bit2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bit3 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bit1.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,mostCurrent._company_photo,(int) (384),(int) (110),anywheresoftware.b4a.keywords.Common.False);
_bit2.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,"user_"+BA.NumberToString(mostCurrent._main._my.id)+".jpg",(int) (384),(int) (110),anywheresoftware.b4a.keywords.Common.False);
_image = mostCurrent._printer1._imagetobwimage(_bit1);
_image = mostCurrent._printer1._ditherimage2d(_image,(int) (128));
_image = mostCurrent._printer1._packimage(_image);
_image2 = mostCurrent._printer1._imagetobwimage(_bit2);
_image2 = mostCurrent._printer1._ditherimage2d(_image2,(int) (128));
_image2 = mostCurrent._printer1._packimage(_image2);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._logo_path+"/card_footer_"+mostCurrent._card_name.toLowerCase().trim()+"_"+mostCurrent._company_title.toLowerCase().trim()+".jpg")) {
_bit3.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,"/card_footer_"+mostCurrent._card_name.toLowerCase().trim()+"_"+mostCurrent._company_title.toLowerCase().trim()+".jpg",(int) (384),(int) (110),anywheresoftware.b4a.keywords.Common.False);
_image4 = mostCurrent._printer1._imagetobwimage(_bit3);
_image4 = mostCurrent._printer1._ditherimage2d(_image4,(int) (128));
_image4 = mostCurrent._printer1._packimage(_image4);
 };
mostCurrent._printer1._writestring2(mostCurrent._printer1._uninvert,"UTF-8");
mostCurrent._printer1._setleftinset((int) (0));
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._printimage(_image2);
mostCurrent._printer1._setjustify((int) (0));
mostCurrent._printer1._writestring2("Terminal ID: "+BA.NumberToString(mostCurrent._main._my.id)+"\n","UTF-8");
mostCurrent._printer1._writestring2("Time: "+mostCurrent._print_date+"\n","UTF-8");
mostCurrent._printer1._writestring2("Order Number: "+BA.ObjectToString(_mp.Get((Object)("id")))+"\n\n","UTF-8");
mostCurrent._printer1._setjustify((int) (0));
mostCurrent._printer1._printimage(_image);
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._writestring2(mostCurrent._card_name+"\n","UTF-8");
mostCurrent._printer1._setjustify((int) (0));
mostCurrent._printer1._writestring2("Serial: "+BA.ObjectToString(_mp.Get((Object)("serial")))+"\n","UTF-8");
mostCurrent._printer1._writestring2("Expiry: "+BA.ObjectToString(_mp.Get((Object)("expired_date")))+"\n","UTF-8");
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._writestring2(mostCurrent._printer1._high+"Pin Code"+mostCurrent._printer1._single+"\n","UTF-8");
mostCurrent._printer1._writestring2("--------------------------------\n","UTF-8");
// The single PIN code prints enlarged in both height and width, and _single resets the size
// afterwards.
mostCurrent._printer1._writestring2(mostCurrent._printer1._highwide+BA.ObjectToString(_mp.Get((Object)("code")))+mostCurrent._printer1._single+"\n","UTF-8");
mostCurrent._printer1._writestring2("---------------"+BA.NumberToString(BA.ObjectToNumber(_mp.Get((Object)("re_print")))+1)+"---------------\n","UTF-8");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._logo_path+"/card_footer_"+mostCurrent._card_name.toLowerCase().trim()+"_"+mostCurrent._company_title.toLowerCase().trim()+".jpg")) {
mostCurrent._printer1._printimage(_image4);
 };
mostCurrent._printer1._setjustify((int) (0));
mostCurrent._printer1._writestring2(mostCurrent._functions._removetags(mostCurrent.activityBA,mostCurrent._card_footer.replace("</p>","\n").replace("<br />","\n").replace("<br>","\n"))+"\n","UTF-8");
mostCurrent._printer1._writestring2("\n\n","UTF-8");
mostCurrent._printer1._setusecustomcharacters(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Only records the print case and starts a connection. The printing itself runs from
 * _printer1_connected after a successful connection. A disabled or off Bluetooth adapter shows a
 * message instead.
 */
public static String  _print_icon_click() throws Exception{
if (mostCurrent._printer1._isconnected()) { 
mostCurrent._printer1._disconnect();
 };
mostCurrent._print_case = "print_serials";
if (mostCurrent._printer1._isbluetoothon()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("يرجى تفعيل الـ (Bluetooth) وتوصيل الطابعة."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else if(mostCurrent._printer1._isconnected()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._printer1._connect();
 };
return "";
}
/**
 * Prints the whole loaded list. It prints the report logo from assets at 400 by 150, the agent
 * name, the selected date range and the entry count, then two lines per entry.
 */
public static String  _print_serials() throws Exception{
anywheresoftware.b4a.objects.collections.Map _mp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bit = null;
com.renvarel.alshamsco.escposprinter._animage _image = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _card_detail = null;
_mp = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._printer1._reset();
_bit = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bit.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo_reports.jpg",(int) (400),(int) (150),anywheresoftware.b4a.keywords.Common.True);
_image = mostCurrent._printer1._imagetobwimage(_bit);
_image = mostCurrent._printer1._ditherimage2d(_image,(int) (128));
_image = mostCurrent._printer1._packimage(_image);
mostCurrent._printer1._writestring(mostCurrent._printer1._uninvert);
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._printimage(_image);
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._writestring(mostCurrent._main._my.name+"\n");
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._writestring(mostCurrent._functions._convertnumber(mostCurrent.activityBA,mostCurrent._functions._getdate(mostCurrent.activityBA,mostCurrent._anotherdatepicker1._getdate()))+" | "+mostCurrent._functions._convertnumber(mostCurrent.activityBA,mostCurrent._functions._getdate(mostCurrent.activityBA,mostCurrent._anotherdatepicker2._getdate()))+"\n");
mostCurrent._printer1._setjustify((int) (1));
// The count appears in parentheses. For example, three loaded entries print "(3)".
mostCurrent._printer1._writestring("("+BA.NumberToString(mostCurrent._serial_list.getSize())+")"+"\n");
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._writestring("--------------------------------\n");
{
final int step18 = 1;
final int limit18 = (int) (mostCurrent._serial_list.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
// Each entry prints its serial, title and company on one line, then its print date and id on the
// next.
_card_detail = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(mostCurrent._serial_list.Get(_i))));
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._writestring(BA.ObjectToString(_card_detail.Get((Object)("serial")))+" | "+BA.ObjectToString(_card_detail.Get((Object)("title")))+" "+BA.ObjectToString(_card_detail.Get((Object)("company_title")))+"\n");
mostCurrent._printer1._setjustify((int) (1));
mostCurrent._printer1._writestring(BA.ObjectToString(_card_detail.Get((Object)("print_date")))+" | "+BA.ObjectToString(_card_detail.Get((Object)("id")))+"\n");
 }
};
mostCurrent._printer1._writestring("\n\n");
mostCurrent._printer1._setusecustomcharacters(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _printer1_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("تم إنهاء الاتصال."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs once a connection attempt ends. On success it dispatches on _print_case. On failure it
 * shows the printer's connection error message.
 */
public static String  _printer1_connected(boolean _success) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mp = null;
if (_success) { 
_mp = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("تم الاتصال بنجاح .. يرجی الانتظار ..."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("410223621","sever_code",0);
if ((mostCurrent._print_case).equals("print_serials")) { 
_print_serials();
 }else if((mostCurrent._print_case).equals("reprint_serial")) { 
if (mostCurrent._functions._checknetwork(mostCurrent.activityBA)) { 
_mp.Initialize();
_mp.Clear();
_mp.Put((Object)("card_id"),(Object)(_card_category_id));
_mp.Put((Object)("serial_id"),(Object)(_serial_id));
mostCurrent._retrofit.Sender = "re_print";
mostCurrent._retrofit.Post("RTF","re_print?token="+mostCurrent._main._my.token,(java.util.Map)(_mp.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ليس لديك اتصال بالانترنت حاليا، حاول مجددا !"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._printer1._connectederrormsg()),BA.ObjectToCharSequence("Error connecting."),mostCurrent.activityBA);
 };
return "";
}
/**
 * Printer errors and incoming printer data are received but not acted on.
 */
public static String  _printer1_error() throws Exception{
return "";
}
public static String  _printer1_newdata(byte[] _data) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Every failed request ends here. The reason is logged, the loading indicator is hidden and a
 * toast asks the user to retry. The task id is not used.
 */
public static String  _rtf_onerror_error(String _taskid,String _reason) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("49895937",_reason,0);
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("اتصال الإنترنت الذي تستخدمه بطيء ولا يمكن تحميل البيانات، يرجى اعادة المحاولة !"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _rtf_onnext(aghajari.retrofit.Amir_ResponseBody _response) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("49830401","success",0);
// Every successful reply body goes to _jobdone, which tells list replies from reprint replies by
// their keys.
_jobdone(_response.getString());
return "";
}
public static String  _update_inventory(String _num) throws Exception{
// The label is updated only when it has been initialized, so a call that arrives before the layout
// is loaded changes nothing.
if (mostCurrent._inventory_lbl.IsInitialized()) { 
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence(_num));};
return "";
}
}
