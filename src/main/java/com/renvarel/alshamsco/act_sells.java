/*
 * Runs the screen for selling and printing cards. It fills a spinner from main's card category
 * list and shows a price for the chosen category. It checks the requested count against a print
 * limit, shows panel2 for confirmation, then connects the Bluetooth ESC/POS printer held in
 * _printer1. Once the printer connects, it posts the category id and count to the print endpoint
 * through Retrofit. The JSON reply becomes serial_list, and each entry is printed in either the
 * charge or the card layout before the inventory is refreshed. The Android lifecycle methods at
 * the top forward callbacks into named events through processBA. The static fields carry the
 * selection between handlers, and mostCurrent gives the static handlers their views, so
 * activity_create must run before any button, spinner or printer handler.
 */
package com.renvarel.alshamsco;

import aghajari.retrofit.Amir_ResponseBody;
import aghajari.retrofit.Builder;
import aghajari.retrofit.Retrofit;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import ir.aghajari.radius.Radius;
import ir.aghajari.retrofitglide.Amir_Glide;

import java.lang.ref.WeakReference;

import mv.HideNavigationBar.StartHide;

public class act_sells extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler below reaches its views through it, so they depend on
	 * it being non-null.
	 */
	public static act_sells mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a measured layout, which stops afterFirstLayout from
	 * running twice for the same instance. onCreate resets it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process; it is passed to
	 * that event as the firsttime flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. It is created by the first onCreate only, so it outlives
	 * individual activity instances.
	 */
	public static BA processBA;
	/**
	 * Per-instance dispatcher bound to the layout. It is created in afterFirstLayout and stays
	 * null before that, which onResume relies on.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark the process paused or clear
     * mostCurrent.
     */
    public static boolean dontPause;

public static int _value = 0;
public static String _card_name = "";
public static String _company_title = "";
public static String _company_photo = "";
public static int _company_id = 0;
/**
 * One printer object for the whole process. activity_create initializes it only when it is not yet
 * initialized, so the same object and its connection state carry over to later instances.
 */
public static escposprinter _printer1 = null;
public static double _version = 0.0;
public static String _card_header = "";
public static String _card_footer = "";
/**
 * Number of serials to request. btn_yes sets it from the EditText, and _printer1_connected sends
 * it as serial_count.
 */
public static int _counter = 0;
public static String _print_date = "";
/**
 * Id of the selected category. activity_create sets it from the first list entry and
 * _spinner1_itemclick updates it; it is sent as card_id.
 */
public static int _card_category_id = 0;
/**
 * Price shown in lbl_price, chosen by the user price, then agent price, then base price fallback.
 */
public static int _card_price = 0;
/**
 * The instance fields below hold views and helpers. _globals replaces each one with a fresh
 * wrapper on mostCurrent before activity_create runs.
 */
public Common __c = null;
public StartHide _mv = null;
public LabelWrapper _label1 = null;
public Radius _avm = null;
public anywheresoftware.b4a.objects.PanelWrapper _count_pnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _category_pnl = null;
public LabelWrapper _label2 = null;
public LabelWrapper _count_lbl = null;
public LabelWrapper _inventory_lbl = null;
public EditTextWrapper _edittext1 = null;
public LabelWrapper _btn_enter = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_back = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public LabelWrapper _btn_no = null;
public LabelWrapper _btn_yes = null;
public Retrofit _retrofit = null;
public Builder _builder = null;
public anywheresoftware.b4a.objects.collections.Map _params = null;
public anywheresoftware.b4a.objects.collections.JSONParser _json = null;
public anywheresoftware.b4a.objects.collections.List _serial_list = null;
public LabelWrapper _card_lbl = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
public anywheresoftware.b4a.objects.collections.List _card_list = null;
public LabelWrapper _lbl_price = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _agent_logo = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Of these module references, this code reads _main (category list, API URL, logo path and _my)
 * and _functions (number formatting, button effect, network check, tag removal).
 */
public com.renvarel.alshamsco.main _main = null;
public com.renvarel.alshamsco.act_home _act_home = null;
public com.renvarel.alshamsco.act_login _act_login = null;
public com.renvarel.alshamsco.act_about _act_about = null;
public com.renvarel.alshamsco.act_cardcategory _act_cardcategory = null;
public com.renvarel.alshamsco.act_company _act_company = null;
public com.renvarel.alshamsco.act_condition _act_condition = null;
public com.renvarel.alshamsco.act_notifications _act_notifications = null;
public com.renvarel.alshamsco.act_reports _act_reports = null;
public com.renvarel.alshamsco.act_setting _act_setting = null;
public com.renvarel.alshamsco.firebasemessaging _firebasemessaging = null;
public com.renvarel.alshamsco.functions _functions = null;
public com.renvarel.alshamsco.imagedownloader _imagedownloader = null;
public com.renvarel.alshamsco.notifications _notifications = null;
public com.renvarel.alshamsco.starter _starter = null;
public com.renvarel.alshamsco.updateinfo _updateinfo = null;
	/**
	 * Delegates through reflection to main's static initializeProcessGlobals, so process-wide
	 * setup is run from the main module. Any reflection failure is rethrown unchecked and stops
	 * activity creation.
	 */
	public static void initializeProcessGlobals() {
        try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	}
	public static Class<?> getObject() {
		return act_sells.class;
	}
	/**
	 * Creates processBA only on the first instance in the process. A later instance instead
	 * finishes the instance that paused before it. The process is marked paused until the layout
	 * is ready, and window features are set before setContentView. A WaitForLayout poll is then
	 * posted, but only when startFromActivity returns true.
	 */
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.renvarel.alshamsco", "com.renvarel.alshamsco.act_sells");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (act_sells).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout calls setActivityPaused(false) just before raising
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature to run before any content is added, so this must stay
		// above setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the new layout is measured again before afterFirstLayout runs.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout reports a non-zero width. It then pins the measured width
	 * and height into the layout params and calls afterFirstLayout once. It stops quietly if
	 * another instance already ran it or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the size in the layout params keeps later layout passes from resizing the
			// root after views are placed against it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs the process globals and then the instance globals,
	 * and raises activity_create with isFirst. This order matters because activity_create reads
	 * the fresh view wrappers that _globals creates. If the instance stopped being current during
	 * create, it returns before unpausing and raising activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.renvarel.alshamsco", "com.renvarel.alshamsco.act_sells");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create call is also raised as SHELL and CREATE events, and the wrapper
        // is reinitialized for that runtime.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.renvarel.alshamsco.act_sells", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (act_sells) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced or paused this instance, so currency is checked again
		// before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (act_sells) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, asks Android through reflection to rebuild the options menu so that
        // items added during create appear. A failure here is only logged.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}

	/**
	 * Creates the list lazily on the first item. Items show only when onCreateOptionsMenu runs
	 * afterwards.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	 /**
	  * Enables the action bar home button when an activity_actionbarhomeclick handler exists. A
	  * hook that returns true takes over menu creation. With no items, false is returned and no
	  * menu is shown. Each added item raises its lowercased event name plus "_click", and items
	  * marked addToBar are placed on the bar through reflection.
	  */
	 @Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		 super.onCreateOptionsMenu(menu);
	        try {
                if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
                }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
	 /**
	  * The home button raises activity_actionbarhomeclick and consumes the click; all other items
	  * go to the default handling.
	  */
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    /**
     * Focus changes are forwarded only when an activity_windowfocuschanged handler exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's event on the UI path, using the item title as the sender, and always
	 * reports the click as handled.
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
     * Cached results of the handler lookups. They stay null until the first key event and are
     * looked up only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * The hook goes first. With an activity_keypress handler, Back on API 18 and later is posted
	 * so that the handler runs after this callback returns, while other keys are raised at once. A
	 * null or true result consumes the key, and false on Back finishes the activity. Here
	 * _activity_keypress finishes on Back and returns false for other keys, so those fall through
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				if (res == null || res == true) {
                    return true;
                }
                else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
					finish();
					return true;
				}
			}
		}
        return super.onKeyDown(keyCode, event);
	}
	/**
	 * Applies the same result rule as the direct path in onKeyDown. When it runs from the posted
	 * message, its return value is ignored.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	/**
	 * A handler result of null or true consumes the key-up event; otherwise, or with no
	 * activity_keyup handler, default handling applies.
	 */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
	/**
	 * setIntent makes later getIntent calls see the new intent rather than the one the activity
	 * was started with.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing while create is unfinished (_activity is null) or when this instance is no
     * longer current. Otherwise it dismisses any message box and raises activity_pause with
     * isFinishing as UserClosed. Unless dontPause is set, it then marks the process paused and
     * clears mostCurrent. An instance that is not finishing is kept as previousOne so a later
     * onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (act_sells) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (act_sells) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
        

	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * activityBA is still null during first creation, and afterFirstLayout raises the resume event
     * in that case. Otherwise the resume is posted so it runs after Android finishes its own
     * resume.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same activity is still
     * current when the message runs. A pause or replacement in between drops it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (act_sells) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA first, then to the hook, which receives only the two codes and
	 * not the intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals and rebuilds the per-instance wrappers on
	 * mostCurrent.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Raises one activity_permissionresult event per permission. A grant result of 0,
	 * PackageManager.PERMISSION_GRANTED, is reported as true.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}

/**
 * Resets the process-level values and replaces _printer1 with a new, uninitialized printer object.
 */
public static String _process_globals() throws Exception{
_value = 0;
_card_name = "";
_company_title = "";
_company_photo = "";
_company_id = 0;
_printer1 = new escposprinter();
_version = 2;
return "";
}
/**
 * Preselects category id 1 and price 0. activity_create overrides both from the first list entry
 * when the list is not empty.
 */
public static String _globals() throws Exception{
mostCurrent._mv = new StartHide();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._avm = new Radius();
mostCurrent._count_pnl = new PanelWrapper();
mostCurrent._category_pnl = new PanelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._count_lbl = new LabelWrapper();
mostCurrent._inventory_lbl = new LabelWrapper();
mostCurrent._edittext1 = new EditTextWrapper();
mostCurrent._btn_enter = new LabelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._img_back = new ImageViewWrapper();
mostCurrent._ime = new IME();
mostCurrent._btn_no = new LabelWrapper();
mostCurrent._btn_yes = new LabelWrapper();
_card_header = "";
_card_footer = "";
_counter = 0;
mostCurrent._retrofit = new Retrofit();
mostCurrent._builder = new Builder();
mostCurrent._params = new Map();
mostCurrent._json = new JSONParser();
mostCurrent._serial_list = new List();
_print_date = "";
mostCurrent._card_lbl = new LabelWrapper();
mostCurrent._spinner1 = new SpinnerWrapper();
_card_category_id = 1;
mostCurrent._card_list = new List();
_card_price = 0;
mostCurrent._lbl_price = new LabelWrapper();
mostCurrent._agent_logo = new ImageViewWrapper();
return "";
}
/**
 * Loads the sellCharge layout and builds one "title-company_title" row per entry of
 * main._card_category_list, in list order. That order lets _spinner1_itemclick use the spinner
 * position as an index into the same list. It also styles four views, sets up Retrofit and the
 * Glide image loader, loads the agent logo and initializes the printer once per process.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
Map _item = null;
Map _price = null;
Map _user_price = null;
Amir_Glide _glide = null;
BitmapDrawable _default_logo = null;
String _image_url = "";
mostCurrent._mv.setStatusBarColor(mostCurrent.activityBA,Common.Colors.RGB((int) (154),(int) (212),(int) (255)));
mostCurrent._activity.LoadLayout("sellCharge",mostCurrent.activityBA);
mostCurrent._card_list.Initialize();
mostCurrent._card_list.Clear();
// Shows main's inventory value formatted as currency.
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence(mostCurrent._functions._convertnumber2currency(mostCurrent.activityBA,mostCurrent._main._my.inventory)));
mostCurrent._edittext1.setColor(Common.Colors.Transparent);
// The count starts at 0, so tapping Enter without typing gives the not-positive toast.
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(0));
mostCurrent._ime.Initialize("");
// digits only
mostCurrent._ime.SetCustomFilter((EditText)(mostCurrent._edittext1.getObject()),(int) (2),"0123456789");
// panel2, which btn_enter shows and btn_yes and btn_no hide, is raised above the form so that when
// visible it covers it.
mostCurrent._panel2.BringToFront();
{
final int step17 = 1;
final int limit17 = (int) (mostCurrent._main._card_category_list.getSize()-1);
// The loop runs from 0 to size minus 1. An empty category list gives a limit of -1 and no
// iterations, which leaves the spinner empty, the id at 1 from _globals and the price at 0.
for (_i = (int) (0); (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17))) {
_item = new Map();
_price = new Map();
_user_price = new Map();
// Each category entry must be a map; the title, company_title, price fields and id are all read
// from it.
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) mostCurrent._main._card_category_list.Get(_i));
_price.Initialize();
_user_price.Initialize();
mostCurrent._card_list.Add(BA.ObjectToString(_item.Get((Object)("title")))+"-"+BA.ObjectToString(_item.Get((Object)("company_title"))));
// the first category is preselected: user price, then agent price, then the base price
if (_i==0) {
// If the user_price key is missing or null, _card_price keeps the 0 that _globals set, and the
// agent and base checks below decide.
if (_item.ContainsKey((Object)("user_price")) && _item.Get((Object)("user_price")) != null) {
_user_price = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _item.Get((Object)("user_price")));
if (_item.ContainsKey((Object)("user_price")) && _user_price.getSize()>0 && _user_price.Get((Object)("price"))!= null) {
_card_price = (int) (BA.ObjectToNumber(_user_price.Get((Object)("price"))));
 }else {
_card_price = (int) (0);
 };
 };
// A price of 0 counts as no price. For example, user_price {price: 0} with agent_price {price:
// 450} gives 450, while user_price {price: 500} gives 500 and the agent check is skipped. An empty
// agent_price map falls back to the item's own price.
if (_card_price==0 && _item.ContainsKey((Object)("agent_price")) && _item.Get((Object)("agent_price"))!= null) {
_price = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _item.Get((Object)("agent_price")));
if (_item.ContainsKey((Object)("agent_price")) && _price.getSize()>0 && _price.Get((Object)("price"))!= null) {
_card_price = (int) (BA.ObjectToNumber(_price.Get((Object)("price"))));
 }else {
_card_price = (int) (BA.ObjectToNumber(_item.Get((Object)("price"))));
 };
 }else if(_card_price==0) { 
_card_price = (int) (BA.ObjectToNumber(_item.Get((Object)("price"))));
 };
// The first category's id becomes the one sent with a print request until the spinner changes it.
_card_category_id = (int) (BA.ObjectToNumber(_item.Get((Object)("id"))));
mostCurrent._lbl_price.setText(BA.ObjectToCharSequence("سعر الكارت: "+mostCurrent._functions._convertnumber2currency(mostCurrent.activityBA,_card_price)));
 };
 }
};
// Spinner rows mirror card_list one for one, which keeps spinner positions aligned with category
// indices.
mostCurrent._spinner1.AddAll(mostCurrent._card_list);
// The same rounded-style object is pointed at four views in turn. Each Initialize resets the
// target view, so the settings and the Start call must come after it and before the next
// Initialize.
mostCurrent._avm.Initialize((android.view.View)(mostCurrent._card_lbl.getObject()),processBA);
mostCurrent._avm.setBackgroundColor(Common.Colors.RGB((int) (240),(int) (217),(int) (164)));
mostCurrent._avm.setBottomRightRadius((int) (20));
mostCurrent._avm.setTopRightRadius((int) (20));
mostCurrent._avm.setTextColor(-1);
mostCurrent._avm.Start();
mostCurrent._avm.Initialize((android.view.View)(mostCurrent._category_pnl.getObject()),processBA);
mostCurrent._avm.setBackgroundColor(Common.Colors.RGB((int) (247),(int) (235),(int) (207)));
mostCurrent._avm.setStrokeWidth((int) (2));
mostCurrent._avm.setStrokeColor(Common.Colors.RGB((int) (247),(int) (235),(int) (207)));
mostCurrent._avm.setRadius((int) (10));
mostCurrent._avm.Start();
mostCurrent._avm.Initialize((android.view.View)(mostCurrent._count_lbl.getObject()),processBA);
mostCurrent._avm.setBackgroundColor(Common.Colors.RGB((int) (240),(int) (217),(int) (164)));
mostCurrent._avm.setBottomRightRadius((int) (20));
mostCurrent._avm.setTopRightRadius((int) (20));
mostCurrent._avm.setTextColor(-1);
mostCurrent._avm.Start();
mostCurrent._avm.Initialize((android.view.View)(mostCurrent._count_pnl.getObject()),processBA);
mostCurrent._avm.setBackgroundColor(Common.Colors.RGB((int) (247),(int) (235),(int) (207)));
mostCurrent._avm.setStrokeWidth((int) (2));
mostCurrent._avm.setStrokeColor(Common.Colors.RGB((int) (247),(int) (235),(int) (207)));
mostCurrent._avm.setRadius((int) (10));
mostCurrent._avm.Start();
mostCurrent._serial_list.Initialize();
mostCurrent._serial_list.Clear();
// Retrofit is built from a builder that has main's API base URL, a connect timeout of 10, TLS
// compatibility and error events enabled. Requests in _printer1_connected use this instance.
mostCurrent._builder.Initialize(processBA);
mostCurrent._builder.baseUrl(mostCurrent._main._api_url);
mostCurrent._builder.Event_Error(Common.True,"Amir_onError");
mostCurrent._builder.OkHttpTLSCompat();
mostCurrent._builder.connectTimeout(10);
mostCurrent._retrofit.Initialize(processBA,mostCurrent._builder);
mostCurrent._builder.Initialize(processBA);
mostCurrent._builder.baseUrl(mostCurrent._main._api_url);
mostCurrent._builder.Event_Error(Common.True,"Amir_onError");
mostCurrent._builder.OkHttpTLSCompat();
mostCurrent._builder.connectTimeout(10);
mostCurrent._retrofit.Initialize(processBA,mostCurrent._builder);
// The Glide loader is tied to the same Retrofit instance for its image requests.
_glide = new Amir_Glide();
_glide.Initializer(processBA).Retrofit(mostCurrent._retrofit, (int) (0));
_default_logo = new BitmapDrawable();
// The bundled default logo is used as the placeholder while the agent photo loads.
_default_logo.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"logo_df_ag.png").getObject()));
mostCurrent._agent_logo.setTag(Common.Null);
mostCurrent._agent_logo.setGravity(Common.Gravity.FILL);
_image_url = mostCurrent._main._my.agent_photo;
// The agent photo is requested only for a non-empty URL. Otherwise the view keeps whatever the
// layout gave it.
if ((_image_url).equals("") == false) {
_glide.Load(_image_url).Apply(_glide.getRO().OptionalCenterCrop().Placeholder(_default_logo.getObject())).Into((android.widget.ImageView)(mostCurrent._agent_logo.getObject()));
 };
// Initializes the printer only on first use, with this module and the Printer1 prefix, so that its
// events reach the _printer1_ handlers here.
if (_printer1.IsInitialized()==Common.False) {
_printer1._initialize(processBA,act_sells.getObject(),"Printer1");
 };
return "";
}
/**
 * Back finishes the activity and returns true so that onKeyDown treats the key as handled. Other
 * keys return false and fall through to the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
return true;
 };
return false;
}
/**
 * Finishes the activity on every pause, so leaving the screen ends it. The next visit creates a
 * new instance and runs activity_create again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}

/**
 * Runs the Enter tap as resumable states. State 1 rejects an empty or non-positive count (state
 * 11), state 4 checks the print limit, and state 6 plays the button effect and sleeps 100 ms
 * before hiding the keyboard and showing panel2 in state 13. State 12 ends the run.
 */
public static class ResumableSub_btn_enter_Click extends BA.ResumableSub {
public ResumableSub_btn_enter_Click(com.renvarel.alshamsco.act_sells parent) {
this.parent = parent;
}
com.renvarel.alshamsco.act_sells parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// The count comes straight from the EditText text. The IME filter allows only digits, so the text
// parses as a whole number unless it is empty; an empty field gets the same toast as 0.
if (parent.mostCurrent._edittext1.getText().length()>0 && Double.parseDouble(parent.mostCurrent._edittext1.getText())>0) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// For example, with number_print_limit 50, "20" goes to state 6 and opens the confirmation, while
// "60" goes to state 8 and shows a toast naming the limit. A count equal to the limit is accepted.
if (Double.parseDouble(parent.mostCurrent._edittext1.getText())<=parent.mostCurrent._main._my.number_print_limit) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._functions._btn_effect(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._btn_enter.getObject()))));
// Sleep schedules this sub to be resumed and the method returns at once. Setting state 13 first
// makes the resume continue with the keyboard and panel steps.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 13;
return;
case 13:
this.state = 9;
parent.mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
parent.mostCurrent._panel2.setVisible(Common.True);
 if (true) break;

case 8:
this.state = 9;
Common.ToastMessageShow(BA.ObjectToCharSequence("كمية الطباعة تتجاوز العدد المسموح وهو : "+BA.NumberToString(parent.mostCurrent._main._my.number_print_limit)),Common.True);
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence("يجب أن يكون الرقم الذي تم إدخاله أكبر من صفر"),Common.True);
 if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * parent is null. Its uses only read static members, which Java resolves without an instance.
 */
public static void  _btn_enter_click() throws Exception{
new ResumableSub_btn_enter_Click(null).resume(processBA, null);
}

/**
 * After the effect and a 100 ms sleep, an open printer connection is disconnected and _counter is
 * read from the EditText. If Bluetooth is off, a message box appears and panel2 stays open. If the
 * printer then reports it is not connected, connect is called and panel2 is hidden. The print
 * request itself is sent from the connected event, not from here.
 */
public static class ResumableSub_btn_yes_Click extends BA.ResumableSub {
public ResumableSub_btn_yes_Click(com.renvarel.alshamsco.act_sells parent) {
this.parent = parent;
}
com.renvarel.alshamsco.act_sells parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._functions._btn_effect(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._btn_yes.getObject()))));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 11;
return;
case 11:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent._printer1._isconnected()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._printer1._disconnect();
 if (true) break;

case 4:
this.state = 5;
// Relies on the digits-only filter and btn_enter's checks to keep the text a positive whole number
// before it is parsed.
parent._counter = (int) (Double.parseDouble(parent.mostCurrent._functions._convertnumber(mostCurrent.activityBA,parent.mostCurrent._edittext1.getText())));
if (true) break;

case 5:
this.state = 10;
if (parent._printer1._isbluetoothon()==Common.False) { 
this.state = 7;
}else if(parent._printer1._isconnected()==Common.False) { 
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
Common.Msgbox(BA.ObjectToCharSequence("يرجى تفعيل الـ (Bluetooth) وتوصيل الطابعة."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 if (true) break;

case 9:
this.state = 10;
parent._printer1._connect();
parent.mostCurrent._panel2.setVisible(Common.False);
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _btn_yes_click() throws Exception{
new ResumableSub_btn_yes_Click(null).resume(processBA, null);
}

/**
 * Hides panel2 after the effect and a 100 ms sleep, which leaves the entered count untouched for
 * another try.
 */
public static class ResumableSub_btn_no_Click extends BA.ResumableSub {
public ResumableSub_btn_no_Click(com.renvarel.alshamsco.act_sells parent) {
this.parent = parent;
}
com.renvarel.alshamsco.act_sells parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._functions._btn_effect(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._btn_no.getObject()))));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
parent.mostCurrent._panel2.setVisible(Common.False);
if (true) break;

            }
        }
    }
}
public static void  _btn_no_click() throws Exception{
new ResumableSub_btn_no_Click(null).resume(processBA, null);
}
public static String  _edittext1_textchanged(String _old,String _new) throws Exception{
return "";
}
/**
 * Closes an open printer connection before finishing, so the process-wide printer object is left
 * disconnected.
 */
public static String  _img_back_click() throws Exception{
if (_printer1._isconnected()) { 
_printer1._disconnect();
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs when the printer connection attempt completes. It first hides the form controls and shows
 * the status label, and they stay hidden on both paths. On success it clears old serials and, if
 * the network is up, posts card_id and serial_count to "print" with the token in the query,
 * relative to the API base URL. On failure it shows the printer's error message.
 */
public static String  _printer1_connected(boolean _success) throws Exception{
mostCurrent._count_pnl.setVisible(Common.False);
mostCurrent._category_pnl.setVisible(Common.False);
mostCurrent._btn_enter.setVisible(Common.False);
mostCurrent._lbl_price.setVisible(Common.False);
mostCurrent._label2.setVisible(Common.True);
mostCurrent._label2.setText(BA.ObjectToCharSequence("جاري الاتصال بالطابعة ..."));
mostCurrent._label2.setTextColor(Common.Colors.Red);
if (_success) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence("\u062a\u0645 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0646\u062c\u0627\u062d .. \u064a\u0631\u062c\u06cc \u0627\u0644\u0627\u0646\u062a\u0638\u0627\u0631 ..."));
mostCurrent._label2.setTextColor(Common.Colors.Red);
Common.LogImpl("411796495","sever_code",0);
mostCurrent._serial_list.Clear();
if (mostCurrent._functions._checknetwork(mostCurrent.activityBA)) { 
mostCurrent._params.Initialize();
mostCurrent._params.Clear();
mostCurrent._params.Put((Object)("card_id"),(Object)(_card_category_id));
mostCurrent._params.Put((Object)("serial_count"),(Object)(_counter));
mostCurrent._retrofit.Sender = "cards";
// The RTF prefix routes the reply to _rtf_onnext and an error to _rtf_onerror_error.
mostCurrent._retrofit.Post("RTF","print?token="+mostCurrent._main._my.token,(java.util.Map)(mostCurrent._params.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("ليس لديك اتصال بالانترنت حاليا، حاول مجددا !"),Common.False);
 };
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_printer1._connectederrormsg()),BA.ObjectToCharSequence("Error connecting."),mostCurrent.activityBA);
 };
return "";
}
/**
 * Only logs and shows a toast; the form stays hidden as _printer1_connected left it.
 */
public static String  _rtf_onerror_error(String _operation,String _error) throws Exception{
Common.LogImpl("411534337","Error",0);
Common.ToastMessageShow(BA.ObjectToCharSequence("اتصال الإنترنت الذي تستخدمه بطيء ولا يمكن تحميل البيانات، يرجى اعادة المحاولة !"),Common.False);
return "";
}
/**
 * Hands the raw response body text to _jobdone, which does all parsing and printing.
 */
public static String  _rtf_onnext(Amir_ResponseBody _body) throws Exception{
Common.LogImpl("411468801","success",0);
_jobdone(_body.getString());
return "";
}
/**
 * Parses the reply as one JSON object. When status is "ok", it stores the print date, card and
 * company titles and the serial maps, along with the optional header and footer from
 * card_details2. It prints in charge layout when card_type is "charge" and in card layout for any
 * other value, then takes inventory from the reply. Any other status shows the first entry of
 * errors.
 */
public static String  _jobdone(String _json1) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
Map _map_items = null;
List _items = null;
Map _card_details2 = null;
int _i = 0;
mostCurrent._json.Initialize(_json1);
_map_items = new Map();
_m = new Map();
_items = new List();
mostCurrent._serial_list.Clear();
_map_items = mostCurrent._json.NextObject();
if ((_map_items.Get((Object)("status"))).equals((Object)("ok"))) { 
mostCurrent._print_date = BA.ObjectToString(_map_items.Get((Object)("print_date")));
_items = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _map_items.Get((Object)("serials")));
_card_name = BA.ObjectToString(_map_items.Get((Object)("card_title")));
_company_title = BA.ObjectToString(_map_items.Get((Object)("company_title")));
// The logo file name is derived from the company title, for example "Alpha" becomes "alpha.jpg",
// which is looked up in main's logo folder.
_company_photo = _company_title.toLowerCase()+".jpg";
{
final int step29 = 1;
final int limit29 = (int) (_items.getSize()-1);
for (_i = (int) (0); (step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29); _i = ((int)(0 + _i + step29))) {
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _items.Get(_i));
mostCurrent._serial_list.Add((Object)(_m.getObject()));
 }
};
// Without card_details2, the header and footer keep their earlier values, which are empty from
// _globals on a fresh instance.
if (_map_items.Get((Object)("card_details2"))!= null) { 
_card_details2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _map_items.Get((Object)("card_details2")));
mostCurrent._card_header = BA.ObjectToString(_card_details2.Get((Object)("card_header")));
mostCurrent._card_footer = BA.ObjectToString(_card_details2.Get((Object)("card_footer")));
 };
if ((_map_items.Get((Object)("card_type"))).equals((Object)("charge"))) { 
_print_charge();
 }else {
_print_card();
 };
// The inventory is overwritten with the server's figure only after printing, and the label is
// refreshed to match.
mostCurrent._main._my.inventory = (int) (BA.ObjectToNumber(_map_items.Get((Object)("inventory"))));
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence(mostCurrent._functions._convertnumber2currency(mostCurrent.activityBA,mostCurrent._main._my.inventory)));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _map_items.Get((Object)("errors")))).Get(0)),Common.False);
 };
return "";
}
/**
 * Resets the printer and then writes one ticket per serial. Each ticket has the company logo
 * scaled to 384 by 110, turned black and white, dithered and packed, then the card title and four
 * codes between dashed lines. Terminal name and id, time, order id, the footer and a barcode of
 * code1 follow. In the footer, </p>, <br /> and <br> become newlines before the remaining tags are
 * removed.
 */
public static String  _print_card() throws Exception{
anywheresoftware.b4a.objects.collections.Map _serial = null;
CanvasWrapper.BitmapWrapper _op = null;
escposprinter._animage _im = null;
escposprinter._animage _img = null;
escposprinter._animage _imgp = null;
int _i = 0;
_printer1._reset();
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._serial_list.getSize()-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_serial = new Map();
_serial = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) mostCurrent._serial_list.Get(_i));
_op = new CanvasWrapper.BitmapWrapper();
// The logo file is loaded and converted again for every serial, so a missing file affects each
// ticket.
_op.InitializeResize(Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,_company_photo,(int) (384),(int) (110),Common.False);
_im = _printer1._imagetobwimage(_op);
_img = _printer1._ditherimage2d(_im,(int) (128));
_imgp = _printer1._packimage(_img);
_printer1._writestring2(_printer1._uninvert,"UTF-8");
_printer1._setjustify(0);
_printer1._printimage(_imgp);
_printer1._setjustify(1);
_printer1._writestring2("\n","UTF-8");
_printer1._writestring2(_company_title+" Card "+_card_name+"\n","UTF-8");
_printer1._writestring2(_printer1._single+BA.ObjectToString(_serial.Get((Object)("code1")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._writestring2(_printer1._single+BA.ObjectToString(_serial.Get((Object)("code2")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._writestring2(_printer1._single+BA.ObjectToString(_serial.Get((Object)("code3")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._writestring2(_printer1._single+BA.ObjectToString(_serial.Get((Object)("code4")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._setjustify(0);
_printer1._writestring2("Terminal Name: "+mostCurrent._main._my.name+"\n","UTF-8");
_printer1._writestring2("Terminal ID: "+BA.NumberToString(mostCurrent._main._my.id)+"\n","UTF-8");
_printer1._writestring2("Time: "+mostCurrent._print_date+"\n","UTF-8");
_printer1._writestring2("Order Id: "+BA.ObjectToString(_serial.Get((Object)("id")))+"\n","UTF-8");
_printer1._writestring2(mostCurrent._functions._removetags(mostCurrent.activityBA,mostCurrent._card_footer.replace("</p>","\n").replace("<br />","\n").replace("<br>","\n"))+"\n","UTF-8");
_printer1._setbarcodeleft((int) (0));
_printer1._setjustify(1);
_printer1._sethriposn((int) (0));
_printer1._sethrifont(1);
_printer1._setbarcodeheight((int) (50));
_printer1._writebarcode("I",BA.ObjectToString(_serial.Get((Object)("code1"))));
_printer1._writestring2("\n\n","UTF-8");
_printer1._setusecustomcharacters(Common.False);
 }
};
// The loop leaves _i equal to the list size, for example 3 after three serials. An empty list also
// gives 0 equal to 0, so the end message shows either way.
if (_i==mostCurrent._serial_list.getSize()) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence("تم إنهاء الاتصال."));
mostCurrent._label2.setTextColor(Common.Colors.RGB((int) (34),(int) (119),(int) (182)));
 };
return "";
}
/**
 * Uses the same logo steps and footer handling as _print_card, but prints a single PIN code in
 * high and wide type, with _single written after it to return to normal type. Serial, expiry,
 * terminal name and time follow, then a barcode of the serial. It does not change the status label
 * at the end.
 */
public static String  _print_charge() throws Exception{
anywheresoftware.b4a.objects.collections.Map _serial = null;
CanvasWrapper.BitmapWrapper _op = null;
escposprinter._animage _im = null;
escposprinter._animage _img = null;
escposprinter._animage _imgp = null;
int _i = 0;
_printer1._reset();
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._serial_list.getSize()-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_serial = new Map();
_serial = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) mostCurrent._serial_list.Get(_i));
_op = new CanvasWrapper.BitmapWrapper();
_op.InitializeResize(Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,_company_photo,(int) (384),(int) (110),anywheresoftware.b4a.keywords.Common.False);
_im = _printer1._imagetobwimage(_op);
_img = _printer1._ditherimage2d(_im,(int) (128));
_imgp = _printer1._packimage(_img);
_printer1._writestring2(_printer1._uninvert,"UTF-8");
_printer1._setjustify(0);
_printer1._printimage(_imgp);
_printer1._setjustify(1);
_printer1._writestring2(_company_title+" Card "+_card_name+"\n","UTF-8");
_printer1._writestring2("Pin Code\n","UTF-8");
// _highwide before the code and _single after it limit the large type to this line only.
_printer1._writestring2(_printer1._highwide+BA.ObjectToString(_serial.Get((Object)("code")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._setjustify(0);
_printer1._writestring2("Serial: "+BA.ObjectToString(_serial.Get((Object)("serial")))+"\n","UTF-8");
_printer1._writestring2("Expiry: "+BA.ObjectToString(_serial.Get((Object)("expired_date")))+"\n","UTF-8");
_printer1._writestring2("Terminal Name: "+mostCurrent._main._my.name+"\n","UTF-8");
_printer1._writestring2("Time: "+mostCurrent._print_date+"\n","UTF-8");
_printer1._writestring2(mostCurrent._functions._removetags(mostCurrent.activityBA,mostCurrent._card_footer.replace("</p>","\n").replace("<br />","\n").replace("<br>","\n"))+"\n","UTF-8");
_printer1._setbarcodeleft((int) (0));
_printer1._setjustify(1);
_printer1._sethriposn((int) (0));
_printer1._sethrifont(1);
_printer1._setbarcodeheight((int) (50));
_printer1._writebarcode("I",BA.ObjectToString(_serial.Get((Object)("serial"))));
_printer1._writestring2("\n\n","UTF-8");
_printer1._setusecustomcharacters(anywheresoftware.b4a.keywords.Common.False);
 }
};
return "";
}
public static String  _printer1_error() throws Exception{
return "";
}
public static String  _printer1_newdata(byte[] _data) throws Exception{
return "";
}
public static String  _printer1_terminated() throws Exception{
return "";
}
/**
 * Uses the spinner position directly as an index into main._card_category_list, which matches
 * because activity_create built the rows in that order. The price is reset to 0 first, so a
 * previous selection's price never survives into the fallback. For example, an item with no
 * user_price and an empty agent_price shows its own price.
 */
public static String  _spinner1_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.collections.Map _user_price = null;
anywheresoftware.b4a.objects.collections.Map _price = null;
Common.LogImpl("411075585",BA.NumberToString(_position),0);
_item = new Map();
_user_price = new Map();
_price = new Map();
_card_price = (int) (0);
// user price first, then agent price, then the base price
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) mostCurrent._main._card_category_list.Get(_position));
if (_item.ContainsKey((Object)("user_price")) && _item.Get((Object)("user_price")) != null) {
_user_price = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _item.Get((Object)("user_price")));
if (_item.ContainsKey((Object)("user_price")) && _user_price.getSize()>0 && _user_price.Get((Object)("price"))!= null) {
_card_price = (int) (BA.ObjectToNumber(_user_price.Get((Object)("price"))));
 }else {
_card_price = (int) (0);
 };
 };
if (_card_price==0 && _item.ContainsKey((Object)("agent_price")) && _item.Get((Object)("agent_price"))!= null) {
_price = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _item.Get((Object)("agent_price")));
if (_item.ContainsKey((Object)("agent_price")) && _price.getSize()>0 && _price.Get((Object)("price"))!= null) {
_card_price = (int) (BA.ObjectToNumber(_price.Get((Object)("price"))));
 }else {
_card_price = (int) (BA.ObjectToNumber(_item.Get((Object)("price"))));
 };
 }else if(_card_price==0) { 
_card_price = (int) (BA.ObjectToNumber(_item.Get((Object)("price"))));
 };
// The label shows the chosen price, and the category id below is what the next print request
// sends.
mostCurrent._lbl_price.setText(BA.ObjectToCharSequence("سعر الكارت: "+mostCurrent._functions._convertnumber2currency(mostCurrent.activityBA,_card_price)));
_card_category_id = (int) (BA.ObjectToNumber(_item.Get((Object)("id"))));
return "";
}
public static String  _panel2_click() throws Exception{
return "";
}
}
