/*
 * Shows the card categories for one company and sells card serials from them by Bluetooth receipt
 * printing, image sharing or SMS. Android lifecycle callbacks are turned into BA events: onCreate
 * waits for the first layout pass, then afterFirstLayout raises globals, activity_create and
 * activity_resume, which reach the static underscore handlers below. activity_create posts a
 * "cards" request, and every server reply comes back through _rtf_onnext into _jobdone, which
 * works out from the JSON keys whether it holds the category list or a sale's serials. A tap on a
 * category shows the sell panel; the print, share or SMS button sets _sell_type and _counter,
 * _checksellcount shows the confirm panel, and the yes button either connects the printer (whose
 * connected callback sends the request) or sends the sale request directly. The handlers share
 * state through static fields and through mostCurrent, so they only work while a live instance is
 * current.
 */
package com.renvarel.alshamsco;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.aghajari.rv.Amir_RVAdapter;
import com.madelephantstudios.MESShareLibrary.MESShareLibrary;

import ir.aghajari.radius.Radius;
import ir.aghajari.retrofitglide.Amir_Glide;

import java.lang.ref.WeakReference;

/**
 * Bridges the Android Activity callbacks into the BA event system. Every static handler in this
 * class reads its views through mostCurrent, so those handlers rely on an instance having passed
 * afterFirstLayout and not yet being cleared by onPause.
 */
public class act_cardcategory extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The handlers
	 * dereference it without checks, so a handler that runs while it is null fails with a
	 * NullPointerException.
	 */
	public static act_cardcategory mostCurrent;
	/**
	 * Stops WaitForLayout from running afterFirstLayout more than once for one creation; onCreate
	 * resets it to false each time.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, and cleared right after that event, so it
	 * is true only for the first creation in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by the whole process and built only when still null, so it survives when the activity
	 * is recreated, and so do the static fields below.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * when it is a different object, so two copies of this screen never stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in a process builds processBA, loads the handler table and records
		// the display density. Later creations reuse processBA and only finish a stale earlier
		// instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.renvarel.alshamsco", "com.renvarel.alshamsco.act_cardcategory");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (act_cardcategory).");
				p.finish();
			}
		}
        // The activity counts as paused from here until afterFirstLayout unpauses it, after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the weak link to any earlier activity BA, so nothing reaches old views until
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // wl is handed to startFromActivity; wl is posted here after 5 ms only when that call
        // returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler until the root layout has been measured, then pins its measured
	 * size into the layout params and runs afterFirstLayout once. It stops quietly if the activity
	 * was already set up or mostCurrent was cleared.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the layout pass has not happened yet. For example, the first run
            // sees 0 and reposts; a run 5 ms later sees the real width and goes on.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// The measured size is fixed into the layout params, so views placed later by
			// percentage use this size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA on the measured layout and then raises events in a fixed order:
	 * process globals, globals, activity_create, activity_resume. The globals event must come
	 * first because _globals creates the view wrappers that LoadLayout in _activity_create binds.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout; the stale one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.renvarel.alshamsco", "com.renvarel.alshamsco.act_cardcategory");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the framework gets the SHELL (first time only) and CREATE events, and the
        // activity wrapper is re-initialised before the normal sequence.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.renvarel.alshamsco.act_cardcategory", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (act_cardcategory) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish the activity or start another one, so mostCurrent is checked
		// again before resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (act_cardcategory) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and up, so the menu is rebuilt
        // from any items added during activity_create. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
            }
		}
	}
	/**
	 * Creates the item list on first use. Items only add up; onCreateOptionsMenu reads them each
	 * time the menu is built.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook may take over menu creation. With no items it returns false, so no menu is shown.
	 * Each item gets a listener that raises <eventName>_click, with the event name lower-cased.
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
				        // The int 1 passed by reflection is MenuItem.SHOW_AS_ACTION_IF_ROOM, so
				        // items marked addToBar go to the action bar when there is room.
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
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the action-bar home button is handled here; every other item goes to super, because the
    // items added above have their own click listeners.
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
     * The focus event is raised only when a handler for it exists, which avoids an event lookup on
     * every focus change.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lower-cased event name of one menu item and raises <name>_click with the item's
	 * title as sender; it always reports the click as consumed.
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
    public static Class<?> getObject() {
		return act_cardcategory.class;
	}
    /**
     * Caches whether the keypress and keyup handlers exist. Each is looked up once, on the first
     * key event, and reused afterwards.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook may take the key first. With a keypress handler present, Back on API 18 and up is
	 * consumed at once and the handler is run later through the main handler; other keys run it
	 * right away and fall through to super only when it returns false.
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
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs activity_keypress and turns its result into consumed or not. A null or true result
     * consumes the key; false on Back finishes the activity. Because _activity_keypress returns
     * true for Back, Back never closes this screen through this path.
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
     * Same pattern as onKeyDown for activity_keyup: a null or true result consumes the key, and
     * otherwise super handles it.
     */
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
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Skipped before afterFirstLayout has built _activity, and for an instance that is no longer
     * current. Open message boxes are dismissed, and activity_pause gets isFinishing as its
     * user-closed flag.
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
            BA.LogInfo("** Activity (act_cardcategory) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (act_cardcategory) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is kept weakly, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference here means a later onCreate finds nothing to finish once this
		// instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted rather than raised here, so it runs after onResume
        	// returns. During the first creation activityBA is still null and afterFirstLayout
        	// raises resume instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs on the main handler after onResume. It drops the event when mostCurrent is null or no
     * longer the instance it was created for, and it checks mostCurrent again after unpausing
     * before raising activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            act_cardcategory mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (act_cardcategory) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA, which dispatches it to whoever started the request; the hook
	 * receives only the request and result codes, not the data intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which reaches _globals and creates fresh view wrappers and resets
     * the per-activity fields.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult event per permission, pairing its name with whether its
     * grant result equals 0, which is PackageManager.PERMISSION_GRANTED. For example, two
     * permissions with results 0 and -1 give (first, true) then (second, false).
     */
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Finds <package>.main by reflection and runs its static initializeProcessGlobals. Any
     * failure, including a missing class or method, is rethrown unchecked and aborts activity
     * setup.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Static fields below keep their values when the activity is recreated (company, printer, counter,
 * card id and sale texts); instance fields hold view wrappers that _globals recreates and
 * LoadLayout binds on every creation.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Sent as the "company" parameter of the cards request; in this class it is only reset to 0 by
 * _process_globals.
 */
public static int _company_id = 0;
public static String _company_title = "";
/**
 * The one printer object for the process, created in _process_globals and initialised once in
 * _activity_create with the event prefix Printer1, which is what routes its callbacks to the
 * _printer1_ handlers.
 */
public static escposprinter _printer1 = null;
public static double _version = 0;
public mv.HideNavigationBar.StartHide _mv = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public com.aghajari.rv.Amir_RecyclerView _recycler = null;
public ir.aghajari.radius.Radius _avm = null;
public com.rootsoft.imageprocessing.RSImageEffects _corner = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_back = null;
public de.amberhome.viewpager.AHPageContainer _container = null;
public de.amberhome.viewpager.AHViewPager _pager = null;
public de.amberhome.viewpager.AHViewPagerTabs _tabs = null;
/**
 * Only reset to 0 by _globals; nothing else in this class reads it.
 */
public static int _type_page = 0;
public anywheresoftware.b4a.objects.collections.List _tab_list = null;
public aghajari.retrofit.Retrofit _retrofit = null;
public aghajari.retrofit.Builder _builder = null;
public anywheresoftware.b4a.objects.collections.Map _params = null;
public anywheresoftware.b4a.objects.collections.JSONParser _json = null;
public de.donmanfred.AVLoadingIndicatorViewWrapper _loadingindicatorview1 = null;
/**
 * Categories shown in the recycler, one map per card that still has serials; positions in this
 * list are the tags set on the item images.
 */
public anywheresoftware.b4a.objects.collections.List _card_list = null;
/**
 * Serial maps from the latest sale response. _sendsellrequest clears it before each request and
 * _jobdone appends to it, and the print, share and SMS paths read it.
 */
public anywheresoftware.b4a.objects.collections.List _serial_list = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn_enter = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _inventory_lbl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _print_icon = null;
public de.donmanfred.AVLoadingIndicatorViewWrapper _loading = null;
/**
 * Id of the last tapped category, set by _img_charge_click and sent as card_id by
 * _sendsellrequest.
 */
public static int _card_id = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_back = null;
public anywheresoftware.b4a.objects.PanelWrapper _sell_pnl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _exit_sell_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_price = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _confirm_pnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _response_pnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _sell_form_pnl = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn_no = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn_yes = null;
/**
 * Number of serials the user asked for, parsed from _edittext1; checked by _checksellcount and
 * sent as serial_count.
 */
public static int _counter = 0;
public static String _card_header = "";
public static String _card_footer = "";
public static String _print_date = "";
public static String _company_photo = "";
public static String _card_name = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _agent_logo = null;
/**
 * False until the category list has loaded, and back through _img_back_click does nothing before
 * that.
 */
public static boolean _enable_back = false;
public com.renvarel.alshamsco.db _db1 = null;
public com.renvarel.alshamsco.db._settingitem _setting = null;
public anywheresoftware.b4a.objects.PanelWrapper _share_panel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _card_img_share = null;
public anywheresoftware.b4a.objects.LabelWrapper _share_serial_label = null;
public anywheresoftware.b4a.objects.LabelWrapper _share_code_lbl = null;
/**
 * One of "print", "share" or "sms", set by the matching button. It picks the path in the
 * yes-button state machine and in _jobdone, and it is sent with the sale request.
 */
public static String _sell_type = "";
public anywheresoftware.b4a.objects.PanelWrapper _share_card_pnl = null;
public anywheresoftware.b4a.objects.LabelWrapper _share_photo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
/**
 * Photo URL of the last tapped category, used as the image on the shared card.
 */
public static String _card_category_photo_url = "";
public anywheresoftware.b4a.objects.LabelWrapper _btn_sms = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public com.renvarel.alshamsco.main _main = null;
public com.renvarel.alshamsco.act_home _act_home = null;
public com.renvarel.alshamsco.act_login _act_login = null;
public com.renvarel.alshamsco.act_about _act_about = null;
public com.renvarel.alshamsco.act_company _act_company = null;
public com.renvarel.alshamsco.act_condition _act_condition = null;
public com.renvarel.alshamsco.act_notifications _act_notifications = null;
public com.renvarel.alshamsco.act_reports _act_reports = null;
public com.renvarel.alshamsco.act_sells _act_sells = null;
public com.renvarel.alshamsco.act_setting _act_setting = null;
public com.renvarel.alshamsco.firebasemessaging _firebasemessaging = null;
public com.renvarel.alshamsco.functions _functions = null;
public com.renvarel.alshamsco.imagedownloader _imagedownloader = null;
public com.renvarel.alshamsco.notifications _notifications = null;
public com.renvarel.alshamsco.starter _starter = null;
public com.renvarel.alshamsco.updateinfo _updateinfo = null;
/**
 * Sets up the screen and starts loading: it loads the layout, reads the stored settings,
 * configures the Retrofit client and the image loader, shows the loading indicator, posts the
 * cards request, and adds the recycler to pnl_back. The result arrives later through _rtf_onnext
 * and _jobdone.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
Amir_Glide _glide = null;
BitmapDrawable _placeholder = null;
String _agent_photo = "";
mostCurrent._mv.setStatusBarColor(mostCurrent.activityBA,Colors.RGB((int) (154),(int) (212),(int) (255)));
mostCurrent._activity.LoadLayout("card_category",mostCurrent.activityBA);
mostCurrent._label1.setText(BA.ObjectToCharSequence("الفئات"));
// Back stays disabled on every creation until the category list has arrived.
_enable_back = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._db1._initialize(processBA);
// The stored settings are read once here; the yes-button handler later reads the saved printer
// name and active flag from them.
mostCurrent._setting = mostCurrent._db1._getsetting();
mostCurrent._edittext1.setColor(Colors.Transparent);
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
// The recycler is configured only once per wrapper: a one-column grid whose item offsets come from
// _amir_getitemoffsets.
if (mostCurrent._recycler.IsInitialized() == false) { 
mostCurrent._recycler.Initializer(processBA,"Amir").GridView((int) (1)).Build();
mostCurrent._recycler.ItemOffsetsListener(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence(functions._convertnumber2currency(mostCurrent.activityBA,main._my.inventory)));
// An inventory of 0 is shown as a placeholder until a sale response or _update_inventory supplies
// the value.
if ((mostCurrent._inventory_lbl.getText()).equals("0")) { 
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence("..."));
 };
// Both lists start empty on each creation, so a recreated activity never shows serials or cards
// from before.
mostCurrent._card_list.Initialize();
mostCurrent._card_list.Clear();
mostCurrent._serial_list.Initialize();
mostCurrent._serial_list.Clear();
// Every request goes to main._api_url. Errors are reported as events, and Retrofit is built from
// this builder, so the builder must be fully set before Initialize.
mostCurrent._builder.Initialize(processBA);
mostCurrent._builder.baseUrl(main._api_url);
mostCurrent._builder.Event_Error(anywheresoftware.b4a.keywords.Common.True,"Amir_onError");
mostCurrent._builder.OkHttpTLSCompat();
mostCurrent._builder.connectTimeout((int) (10));
mostCurrent._retrofit.Initialize(processBA,mostCurrent._builder);
_glide = new Amir_Glide();
// This image loader reuses the Retrofit client and is only used for the agent logo below.
_glide.Initializer(processBA).Retrofit(mostCurrent._retrofit,(int) (0));
_placeholder = new BitmapDrawable();
_placeholder.Initialize(Common.LoadBitmap(File.getDirAssets(),"logo_df_ag.png").getObject());
mostCurrent._agent_logo.setTag(Common.Null);
mostCurrent._agent_logo.setGravity(Gravity.FILL);
_agent_photo = main._my.agent_photo;
// With an empty agent photo nothing is loaded, and the logo view keeps whatever the layout gave
// it; otherwise the bundled placeholder shows while the photo is center-cropped into it.
if ((_agent_photo).equals("") == false) { 
_glide.Load(_agent_photo).Apply(_glide.getRO().OptionalCenterCrop().Placeholder(_placeholder.getObject())).Into(mostCurrent._agent_logo.getObject());
 };
// The indicator is brought in front of the list and is hidden by _jobdone once a successful cards
// response arrives.
mostCurrent._loadingindicatorview1.BringToFront();
mostCurrent._loadingindicatorview1.setIndicatorId((int) (22));
mostCurrent._loadingindicatorview1.setIndicatorColor(Colors.Gray);
mostCurrent._loadingindicatorview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Online, it posts {company: _company_id} to cards?token=<token> under the RTF prefix, so the
// reply reaches _rtf_onnext; offline, it only shows a toast and the list stays empty.
if (functions._checknetwork(mostCurrent.activityBA)) { 
mostCurrent._params.Initialize();
mostCurrent._params.Clear();
mostCurrent._params.Put((Object)("company"),(Object)(_company_id));
mostCurrent._retrofit.Sender = "cards";
mostCurrent._retrofit.Post("RTF","cards?token="+main._my.token,(java.util.Map)(mostCurrent._params.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("ليس لديك اتصال بالانترنت حاليا، حاول مجددا !"),anywheresoftware.b4a.keywords.Common.False);
 };
// The empty recycler is set up before any data arrives and placed on pnl_back at 30% from the top
// with 67% of the activity height.
_recycler_build();
mostCurrent._pnl_back.AddView(mostCurrent._recycler.getObject(),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerYToCurrent((float) (30),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (67),mostCurrent.activityBA));
// The printer is initialised once per process; later creations reuse the same connection object.
if (_printer1.IsInitialized() == false) { 
_printer1._initialize(processBA,getObject(),"Printer1");
 };
return "";
}
/**
 * Called when a printer connection attempt ends. Success shows the response panel and sends the
 * sale request, so printing only starts after the printer is reachable; failure hides the sell
 * panel and shows the printer's error message in a dialog.
 */
public static String _printer1_connected(boolean _isconnected) throws Exception{
if (_isconnected==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._response_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("45242884","sever_code",0);
_sendsellrequest();
 }else {
mostCurrent._sell_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_printer1._connectederrormsg()),BA.ObjectToCharSequence("Error connecting."),mostCurrent.activityBA);
 };
return "";
}
public static String _printer1_error() throws Exception{
return "";
}
public static String _printer1_newdata(byte[] _data) throws Exception{
return "";
}
public static String _printer1_terminated() throws Exception{
return "";
}
/**
 * Prints one receipt per serial in _serial_list: agent logo, terminal id, time and order number,
 * company logo, card name, the four codes with separators, the optional footer image and the
 * footer text. Each image is resized to 384 by 110, turned to black and white, dithered with
 * threshold 128 and packed before printing.
 */
public static String  _print_card() throws Exception{
int _i = 0;
com.renvarel.alshamsco.escposprinter._animage _footerpack = null;
anywheresoftware.b4a.objects.collections.Map _card = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgl = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgb = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgf = null;
com.renvarel.alshamsco.escposprinter._animage _imgl_pack = null;
com.renvarel.alshamsco.escposprinter._animage _imgb_pack = null;
// The printer is reset once, before all receipts, not between them.
_printer1._reset();
{
final int step8 = 1;
// The loop runs from 0 to size minus 1; for example, 3 serials give i = 0, 1, 2, and an empty list
// runs no pass.
final int limit8 = (int) (mostCurrent._serial_list.getSize()-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8);_i = ((int)(0 + _i + step8))  ) {
_card = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(mostCurrent._serial_list.Get(_i)));
_imgl = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgf = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// company logo and agent logo
_imgl.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,_company_photo,384,(int) (110),anywheresoftware.b4a.keywords.Common.False);
// The agent logo file is user_<id>.jpg in the logo folder, the same name for every receipt.
_imgb.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,"user_"+BA.NumberToString(mostCurrent._main._my.id)+".jpg",384,(int) (110),anywheresoftware.b4a.keywords.Common.False);
_imgl_pack = _printer1._packimage(_printer1._ditherimage2d(_printer1._imagetobwimage(_imgl),(int) (128)));
_imgb_pack = _printer1._packimage(_printer1._ditherimage2d(_printer1._imagetobwimage(_imgb),(int) (128)));
// The footer image name is built from the trimmed, lower-cased card name and company title; for
// example, card "Gold " and company "Xy" give card_footer_gold_xy.jpg. The same check decides
// below whether the packed footer is printed.
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._logo_path +"/card_footer_"+_card_name.toLowerCase().trim()+"_"+_company_title.toLowerCase().trim()+".jpg"))) { 
_imgf.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,"/card_footer_"+_card_name.toLowerCase().trim()+"_"+_company_title.toLowerCase().trim()+".jpg",384,(int) (110),anywheresoftware.b4a.keywords.Common.False);
_footerpack = _printer1._packimage(_printer1._ditherimage2d(_printer1._imagetobwimage(_imgf),(int) (128)));
 };
// The uninvert sequence is written at the start of each receipt, so printing starts in normal
// mode.
_printer1._writestring2(_printer1._uninvert,"UTF-8");
_printer1._setleftinset((int) (0));
// Justify 1 is used for the agent logo and card name and 0 for the text lines, switching back and
// forth as the receipt is built.
_printer1._setjustify((int) (1));
_printer1._printimage(_imgb_pack);
_printer1._setjustify((int) (0));
_printer1._writestring2("Terminal ID: "+BA.NumberToString(mostCurrent._main._my.id)+"\n","UTF-8");
_printer1._writestring2("Time: "+_print_date+"\n","UTF-8");
_printer1._writestring2("Order Number: "+BA.ObjectToString(_card.Get((Object)("id")))+"\n\n","UTF-8");
_printer1._printimage(_imgl_pack);
_printer1._setjustify((int) (1));
_printer1._writestring2(_card_name+"\n","UTF-8");
// Each code is wrapped in a size sequence and followed by the single sequence, so only that line
// prints large.
_printer1._writestring2(_printer1._wide+BA.ObjectToString(_card.Get((Object)("code1")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._writestring2(_printer1._highwide+BA.ObjectToString(_card.Get((Object)("code2")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._writestring2(_printer1._wide+BA.ObjectToString(_card.Get((Object)("code3")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._writestring2(_printer1._wide+BA.ObjectToString(_card.Get((Object)("code4")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._setjustify((int) (0));
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._logo_path +"/card_footer_"+_card_name.toLowerCase().trim()+"_"+_company_title.toLowerCase().trim()+".jpg"))) { 
_printer1._printimage(_footerpack);
 };
// The HTML footer is made printable by turning </p>, <br /> and <br> into newlines and then
// removing the remaining tags; for example, "<p>A</p><br>B" becomes "A\n\nB" before tag removal.
_printer1._writestring2(mostCurrent._functions._removetags(mostCurrent.activityBA,_card_footer.replace("</p>","\n").replace("<br />","\n").replace("<br>","\n"))+"\n","UTF-8");
_printer1._writestring2("\n\n","UTF-8");
_printer1._setusecustomcharacters(anywheresoftware.b4a.keywords.Common.False);
 }
};
// After a full loop _i equals the list size; for example, 2 serials end with _i = 2, so the
// success toast shows. An empty list leaves _i at 0, which also equals the size.
if (_i==mostCurrent._serial_list.getSize()) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("تمت الطباعة بشكل صحيح"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Parses one server reply and decides what it answers by its keys: "cards" refreshes the category
 * list, "serials" completes a sale in the current _sell_type, and anything else shows the first
 * error. Each branch needs status "ok"; otherwise the first entry of "errors" is shown.
 */
public static String  _jobdone(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.Map _resultmap = null;
anywheresoftware.b4a.objects.collections.List _mylist = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _errors = null;
int _i2 = 0;
anywheresoftware.b4a.objects.collections.List _mylist2 = null;
anywheresoftware.b4a.objects.collections.Map _card = null;
anywheresoftware.b4a.objects.collections.Map _card_details = null;
anywheresoftware.b4a.objects.collections.Map _serial = null;
anywheresoftware.b4a.objects.collections.Map _mytag = null;
anywheresoftware.b4a.objects.IntentWrapper _sms_intent = null;
mostCurrent._json.Initialize(_json);
_mylist = new anywheresoftware.b4a.objects.collections.List();
_errors = new anywheresoftware.b4a.objects.collections.List();
_mylist2 = new anywheresoftware.b4a.objects.collections.List();
_resultmap = mostCurrent._json.NextObject();
if (_resultmap.ContainsKey((Object)("cards"))) { 
// The list is cleared before the status check, so an error reply also empties it.
mostCurrent._card_list.Clear();
if ((_resultmap.Get((Object)("status"))).equals((Object)("ok"))) { 
_mylist.setObject((java.util.List)(_resultmap.Get((Object)("cards"))));
{
final int step10 = 1;
final int limit10 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
for (;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10);_i = ((int)(0 + _i + step10))  ) {
_card = new anywheresoftware.b4a.objects.collections.Map();
_card.setObject((Map.MyMap)(_mylist.Get(_i)));
// only cards that still have serials are listed
if ((double)(BA.ObjectToNumber(_card.Get((Object)("serial_count"))))>0) { 
mostCurrent._card_list.Add((Object)(_card.getObject()));
 };
// Every category is logged with its serial count, including those left out of the list.
anywheresoftware.b4a.keywords.Common.LogImpl("44456466",BA.ObjectToString(_card.Get((Object)("title")))+"===="+BA.ObjectToString(_card.Get((Object)("serial_count"))),0);
 }
};
// The indicator hides and back is enabled only on success; the recycler is rebuilt to show the new
// list.
mostCurrent._loadingindicatorview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_recycler_build();
_enable_back = anywheresoftware.b4a.keywords.Common.True;
 }else {
_errors.setObject((java.util.List)(_resultmap.Get((Object)("errors"))));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_errors.Get((int) (0))),anywheresoftware.b4a.keywords.Common.False);
 };
 }else 
if (_resultmap.ContainsKey((Object)("serials"))) { 
if ((_resultmap.Get((Object)("status"))).equals((Object)("ok"))) { 
// Receipt data for the sale: the print date, card name and company title come from the reply, and
// the company logo file is the lower-cased title plus ".jpg".
_print_date = BA.ObjectToString(_resultmap.Get((Object)("print_date")));
_card_name = BA.ObjectToString(_resultmap.Get((Object)("card_title")));
_company_title = BA.ObjectToString(_resultmap.Get((Object)("company_title")));
_company_photo = _company_title.toLowerCase()+".jpg";
// Serials are appended to _serial_list, which _sendsellrequest has just cleared, so it holds only
// this reply's serials.
_mylist2.setObject((java.util.List)(_resultmap.Get((Object)("serials"))));
{
final int step43 = 1;
final int limit43 = (int) (_mylist2.getSize()-1);
_i2 = (int) (0) ;
for (;(step43 > 0 && _i2 <= limit43) || (step43 < 0 && _i2 >= limit43);_i2 = ((int)(0 + _i2 + step43))  ) {
_serial = new anywheresoftware.b4a.objects.collections.Map();
_serial.setObject((Map.MyMap)(_mylist2.Get(_i2)));
mostCurrent._serial_list.Add((Object)(_serial.getObject()));
 }
};
// The print path puts the sell form back, takes header and footer from card_details2 when present
// (otherwise the previous values stay), then prints as charge or card depending on card_type.
if (_sell_type.equals("print")) { 
mostCurrent._sell_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._sell_form_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._exit_sell_btn.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._response_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_resultmap.Get((Object)("card_details2"))!= null) { 
_card_details = new anywheresoftware.b4a.objects.collections.Map();
_card_details.setObject((Map.MyMap)(_resultmap.Get((Object)("card_details2"))));
_card_header = BA.ObjectToString(_card_details.Get((Object)("card_header")));
_card_footer = BA.ObjectToString(_card_details.Get((Object)("card_footer")));
 };
if ((_resultmap.Get((Object)("card_type"))).equals((Object)("charge"))) { 
_print_charge();
 }else {
_print_card();
 };
 }else 
if (_sell_type.equals("share")) { 
_serial = new anywheresoftware.b4a.objects.collections.Map();
_serial.setObject((Map.MyMap)(mostCurrent._serial_list.Get((int) (0))));
_mytag = new anywheresoftware.b4a.objects.collections.Map();
_mytag.Initialize();
_mytag.Put(mostCurrent._card_img_share.getObject(),(Object)(_card_category_photo_url));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(imagedownloader.getObject()),"DownloadForView",_mytag);
if ((_resultmap.Get((Object)("card_type"))).equals((Object)("charge"))) { 
mostCurrent._share_serial_label.setText(BA.ObjectToCharSequence(_serial.Get((Object)("serial"))));
mostCurrent._share_code_lbl.setText(BA.ObjectToCharSequence(_serial.Get((Object)("code"))));
 }else {
mostCurrent._share_serial_label.setText(BA.ObjectToCharSequence(_serial.Get((Object)("code1"))));
mostCurrent._share_code_lbl.setText(BA.ObjectToCharSequence(_serial.Get((Object)("code2"))));
 };
 }else 
if (_sell_type.equals("sms")) { 
mostCurrent._sell_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
try {
_serial = new anywheresoftware.b4a.objects.collections.Map();
_serial.setObject((Map.MyMap)(mostCurrent._serial_list.Get((int) (0))));
_sms_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_sms_intent.Initialize(_sms_intent.ACTION_VIEW,"sms:");
if ((_resultmap.Get((Object)("card_type"))).equals((Object)("charge"))) { 
_sms_intent.PutExtra("sms_body",(Object)(_company_title+" "+mostCurrent._card_name+"\nPIN: "+BA.ObjectToString(_serial.Get((Object)("code")))+"\nSN: "+BA.ObjectToString(_serial.Get((Object)("serial")))+"\n "+"ارسل بواسطة : "+mostCurrent._main._my.name));
 }else {
_sms_intent.PutExtra("sms_body",(Object)(_company_title+" "+mostCurrent._card_name+"\nPIN: "+BA.ObjectToString(_serial.Get((Object)("code1")))+"\nSN: "+BA.ObjectToString(_serial.Get((Object)("code2")))+"\n "+"ارسل بواسطة : "+mostCurrent._main._my.name));
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_sms_intent.getObject()));
 } 
       catch (Exception e67) {
			processBA.setLastException(e67);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خدمة الرسائل النصية غير متوفرة"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// The new balance from the reply updates the shared user record and the label in every sell mode.
mostCurrent._main._my.inventory = (int)(BA.ObjectToNumber(_resultmap.Get((Object)("inventory"))));
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence(mostCurrent._functions._convertnumber2currency(mostCurrent.activityBA,mostCurrent._main._my.inventory)));
 }else {
_errors.setObject((java.util.List)(_resultmap.Get((Object)("errors"))));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_errors.Get((int) (0))),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
_errors.setObject((java.util.List)(_resultmap.Get((Object)("errors"))));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_errors.Get((int) (0))),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Prints one charge receipt per serial with the same header as _print_card, then serial, expiry, a
 * large "Pin Code" heading and the code. Unlike _print_card it writes no uninvert sequence first
 * and shows no completion toast.
 */
public static String  _print_charge() throws Exception{
int _i = 0;
com.renvarel.alshamsco.escposprinter._animage _footerpack = null;
anywheresoftware.b4a.objects.collections.Map _card = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgl = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgb = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgf = null;
com.renvarel.alshamsco.escposprinter._animage _imgl_pack = null;
com.renvarel.alshamsco.escposprinter._animage _imgb_pack = null;
_printer1._reset();
{
final int step8 = 1;
final int limit8 = (int) (mostCurrent._serial_list.getSize()-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8);_i = ((int)(0 + _i + step8))  ) {
_card = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(mostCurrent._serial_list.Get(_i)));
_imgl = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgf = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgl.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,_company_photo,384,(int) (110),anywheresoftware.b4a.keywords.Common.False);
_imgb.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,"user_"+BA.NumberToString(mostCurrent._main._my.id)+".jpg",384,(int) (110),anywheresoftware.b4a.keywords.Common.False);
_imgl_pack = _printer1._packimage(_printer1._ditherimage2d(_printer1._imagetobwimage(_imgl),(int) (128)));
_imgb_pack = _printer1._packimage(_printer1._ditherimage2d(_printer1._imagetobwimage(_imgb),(int) (128)));
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._logo_path +"/card_footer_"+_card_name.toLowerCase().trim()+"_"+_company_title.toLowerCase().trim()+".jpg"))) { 
_imgf.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._main._logo_path,"card_footer_"+_card_name.toLowerCase().trim()+"_"+_company_title.toLowerCase().trim()+".jpg",384,(int) (110),anywheresoftware.b4a.keywords.Common.False);
_footerpack = _printer1._packimage(_printer1._ditherimage2d(_printer1._imagetobwimage(_imgf),(int) (128)));
 };
_printer1._setleftinset((int) (0));
_printer1._setjustify((int) (1));
_printer1._printimage(_imgb_pack);
_printer1._setjustify((int) (0));
_printer1._writestring2("Terminal ID: "+BA.NumberToString(mostCurrent._main._my.id)+"\n","UTF-8");
_printer1._writestring2("Time: "+_print_date+"\n","UTF-8");
_printer1._writestring2("Order Number: "+BA.ObjectToString(_card.Get((Object)("id")))+"\n\n","UTF-8");
_printer1._printimage(_imgl_pack);
_printer1._setjustify((int) (1));
_printer1._writestring2(_card_name+"\n","UTF-8");
_printer1._setjustify((int) (0));
_printer1._writestring2("Serial: "+BA.ObjectToString(_card.Get((Object)("serial")))+"\n","UTF-8");
_printer1._writestring2("Expiry: "+BA.ObjectToString(_card.Get((Object)("expired_date")))+"\n","UTF-8");
_printer1._setjustify((int) (1));
_printer1._writestring2(_printer1._highwide+"Pin Code"+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
_printer1._writestring2(_printer1._highwide+BA.ObjectToString(_card.Get((Object)("code")))+_printer1._single+"\n","UTF-8");
_printer1._writestring2("--------------------------------\n","UTF-8");
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._logo_path +"/card_footer_"+_card_name.toLowerCase().trim()+"_"+_company_title.toLowerCase().trim()+".jpg"))) { 
_printer1._printimage(_footerpack);
 };
_printer1._setjustify((int) (0));
_printer1._writestring2(mostCurrent._functions._removetags(mostCurrent.activityBA,_card_footer.replace("</p>","\n").replace("<br />","\n").replace("<br>","\n"))+"\n","UTF-8");
_printer1._writestring2("\n\n","UTF-8");
_printer1._setusecustomcharacters(anywheresoftware.b4a.keywords.Common.False);
 }
};
return "";
}
/**
 * Starts the resumable handler; the call returns at the first Sleep and the rest runs when the
 * sleep ends.
 */
public static void _btn_no_click() throws Exception{
ResumableSub_btn_no_Click rsub = new ResumableSub_btn_no_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the no button: state 0 plays the button effect and sleeps 100 ms, and the
 * framework then calls resume again in state 1, which hides the confirm panel and shows the sell
 * form and exit button again. State -1 ends it.
 */
public static class ResumableSub_btn_no_Click extends BA.ResumableSub {
public ResumableSub_btn_no_Click(com.renvarel.alshamsco.act_cardcategory parent) {
this.parent = parent;
}
com.renvarel.alshamsco.act_cardcategory parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._functions._btn_effect(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._btn_no.getObject())));
// gives the button effect time to finish
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
parent.mostCurrent._sell_form_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._exit_sell_btn.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._confirm_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

            }
        }
}
}
/**
 * Makes the recycler visible and sets its default item layout to the full width and 27% of the
 * activity height; items are counted through _amir_getitemcount, which reads _card_list.
 */
public static String  _recycler_build() throws Exception{
Amir_RVAdapter _adapter = null;
mostCurrent._recycler.setVisible(anywheresoftware.b4a.keywords.Common.True);
_adapter = new Amir_RVAdapter();
_adapter.Initialize(processBA,"Amir",_adapter.LOOP_NEVER);
mostCurrent._recycler.DefaultAdapter().SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (27),mostCurrent.activityBA));
return "";
}
/**
 * Back is always reported as handled, which stops HandleKeyDelayed from finishing the activity;
 * every other key goes to default handling. The screen is left through _img_back_click or on
 * pause.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Any pause disconnects the printer if it is connected and finishes the activity, so this screen
 * never stays in the background.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_printer1._isconnected()) {
_printer1._disconnect();};
mostCurrent._activity.Finish();
return "";
}
/**
 * Each resume asks updateinfo, through a delayed call, to run GetInfo with this activity's class.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._updateinfo.getObject()),"GetInfo",act_cardcategory.getObject());
return "";
}
/**
 * The item count is the size of _card_list, so it is 0 until the cards reply arrives.
 */
public static int  _amir_getitemcount() throws Exception{
if (true) return mostCurrent._card_list.getSize();
return 0;
}
/**
 * Every item gets 5 dip at top, left and right; only the last position also gets 5 dip at the
 * bottom. For example, with 4 items only position 3 has a bottom offset.
 */
public static String  _amir_getitemoffsets(anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect,Object _item,int _position) throws Exception{
_rect.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
if (_position==mostCurrent._recycler.getAdapter2().getItemCount()-1) { 
_rect.setBottom(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 };
_rect.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_rect.setRight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
return "";
}
/**
 * Styles each row (transparent background, 1 dip radius, 2 dip elevation, clipped to its outline)
 * and fills its image from _card_list at the same position. The image is found as child 0 of child
 * 0 of the holder, which is the structure _amir_oncreateviewholder builds.
 */
public static String  _amir_onbindviewholder(anywheresoftware.b4a.objects.PanelWrapper _holder,int _position) throws Exception{
Radius _avmradius = null;
anywheresoftware.b4a.objects.collections.Map _card = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _image = null;
anywheresoftware.b4a.objects.collections.Map _mytag = null;
String _url = "";
_avmradius = new Radius();
_avmradius.Initialize(_holder.getObject(),processBA);
_avmradius.setBackgroundColor(Colors.Transparent);
_avmradius.setBackgroundEnabledColor(Colors.Transparent);
_avmradius.setRadius(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_avmradius.Start();
_holder.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_setcliptooutline(_holder);
_card = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(mostCurrent._card_list.Get(_position)));
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_holder.GetView((int) (0)).getObject()));
_image = (anywheresoftware.b4a.objects.ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (ImageView)(_pnl.GetView((int) (0)).getObject()));
new Amir_Glide().Initializer(processBA).Retrofit(mostCurrent._retrofit,(int) (0));
_url = BA.ObjectToString(_card.Get((Object)("photo_url")));
// The bundled default card image is set first, so a row shows a picture even when photo_url is
// empty.
_image.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"card_df.jpg").getObject());
if ((_url).equals("") == false) { 
// the downloader replaces the default image once the photo arrives
_mytag = new anywheresoftware.b4a.objects.collections.Map();
_mytag.Initialize();
_mytag.Put((Object)(_image.getObject()),(Object)(_url));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(imagedownloader.getObject()),"DownloadForView",_mytag);
 };
// The position stored as the tag is how _img_charge_click finds the tapped card in _card_list.
_image.setTag((Object)(_position));
// The bitmap the view holds at this point is rounded with radius 20.
_image.setBitmap(mostCurrent._corner.RoundCorner(_image.getBitmap(),20f));
_image.setGravity(Gravity.FILL);
return "";
}
/**
 * Builds each row: a section panel 100% wide and 25% of the height, holding an ImageView whose
 * event prefix img_charge sends its taps to _img_charge_click. The image sits 8% from the left and
 * is 80% wide.
 */
public static String  _amir_oncreateviewholder(anywheresoftware.b4a.objects.PanelWrapper _holder,int _viewtype) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _sectionpnl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img_charge = null;
_sectionpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_sectionpnl.Initialize(mostCurrent.activityBA,"SectionHolder");
_holder.AddView((android.view.View)(_sectionpnl.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA));
_img_charge = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img_charge.Initialize(mostCurrent.activityBA,"img_charge");
_sectionpnl.AddView((android.view.View)(_img_charge.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA));
return "";
}
/**
 * Chooses print mode and sets the confirm text. The entry text goes through _convertnumber and
 * Double.parseDouble and is then cut to an int; for example, "3" gives 3. Text that does not
 * convert to a number makes parseDouble throw.
 */
public static String  _btn_enter_click() throws Exception{
mostCurrent._sell_type = "print";
mostCurrent._label4.setText(BA.ObjectToCharSequence("هل أنت متأكد من عملية الطباعة؟"));
_counter = (int)(Double.parseDouble(mostCurrent._functions._convertnumber(mostCurrent.activityBA,mostCurrent._edittext1.getText())));
_checksellcount();
return "";
}
/**
 * Starts the yes-button state machine; it returns at the first Sleep.
 */
public static void _btn_yes_click() throws Exception{
ResumableSub_btn_yes_Click rsub = new ResumableSub_btn_yes_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the yes button. State 0 hides the confirm panel, plays the effect and sleeps
 * 100 ms; state 1 branches on _sell_type. Print (3 to 18) drops any open printer connection, then
 * reports Bluetooth off or starts a connection whose result arrives in _printer1_connected. Share
 * (20) and SMS (22) send the sale request directly. State 23 ends.
 */
public static class ResumableSub_btn_yes_Click extends BA.ResumableSub {
public ResumableSub_btn_yes_Click(com.renvarel.alshamsco.act_cardcategory parent) {
this.parent = parent;
}
com.renvarel.alshamsco.act_cardcategory parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._confirm_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._functions._btn_effect(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._btn_yes.getObject())));
// gives the button effect time to finish
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 24;
return;
case 24:
this.state = 1;
if (true) break;

case 1:
this.state = 23;
if (parent.mostCurrent._sell_type.equals("print")) { 
this.state = 3;
}else if (parent.mostCurrent._sell_type.equals("share")) { 
this.state = 20;
}else if (parent.mostCurrent._sell_type.equals("sms")) { 
this.state = 22;
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// An existing connection is closed first, so the check in state 7 sees no connection and a fresh
// connect follows, whose callback sends the request.
if (parent._printer1._isconnected()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._printer1._disconnect();
if (true) break;

case 7:
this.state = 18;
// With Bluetooth off only a message is shown and nothing is sent.
if (parent._printer1._isbluetoothon()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}else if (parent._printer1._isconnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 11;
}
if (true) break;

case 9:
this.state = 18;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("يرجى تفعيل الـ (Bluetooth) وتوصيل الطابعة."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 17;
// a saved, active printer is connected directly; otherwise the printer is chosen
if (!parent.mostCurrent._setting.printer_name.equals("") && parent.mostCurrent._setting.active==1) { 
this.state = 14;
}else {
this.state = 16;
}
if (true) break;

case 14:
this.state = 17;
parent._printer1._direct_connect(parent.mostCurrent._setting.printer_name);
if (true) break;

case 16:
this.state = 17;
parent._printer1._connect();
if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 23;
if (true) break;

// The share panel shows as soon as the request goes out; _jobdone fills its labels and image when
// the reply arrives.
case 20:
this.state = 23;
parent._sendsellrequest();
parent.mostCurrent._sell_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._sell_form_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._share_card_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._share_card_pnl.BringToFront();
if (true) break;

case 22:
this.state = 23;
parent._sendsellrequest();
if (true) break;

case 23:
this.state = -1;
if (true) break;

            }
        }
}
}
/**
 * Saves a snapshot of share_panel as a JPEG with quality 100 named share_card_<serial label>.jpg
 * in the external storage root, then shares it through MESShareLibrary with a text that holds the
 * PIN and the sender's name. The file is checked after writing, and a toast shows if it is
 * missing.
 */
public static String  _btn_share_click() throws Exception{
B4XViewWrapper _p = null;
CanvasWrapper.BitmapWrapper _jpeg = null;
File.OutputStreamWrapper _out = null;
MESShareLibrary _mesl = null;
_p = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._share_panel.getObject());
_jpeg = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(_p.Snapshot().getObject()));
_out = File.OpenOutput(File.getDirRootExternal(),"share_card_"+mostCurrent._share_serial_label.getText()+".jpg",anywheresoftware.b4a.keywords.Common.False);
_jpeg.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
if (File.Exists(File.getDirRootExternal(),"share_card_"+mostCurrent._share_serial_label.getText()+".jpg")) { 
_mesl = new MESShareLibrary();
_mesl.sharebinary(mostCurrent.activityBA,File.getDirRootExternal()+"/share_card_"+mostCurrent._share_serial_label.getText()+".jpg","image/.jpg","مشاركة","Pin Code : "+mostCurrent._share_code_lbl.getText()+"\n "+"ارسل بواسطة : "+mostCurrent._main._my.name,"");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("الملف غير موجود"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Chooses SMS mode and sets the confirm text; only a count of exactly 1 goes on to
 * _checksellcount. Any exception, such as text that does not parse, hides the sell panel and shows
 * a toast.
 */
public static String  _btn_sms_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _sms_intent = null;
try {
_sms_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_sms_intent.Initialize(_sms_intent.ACTION_VIEW,"sms:");
mostCurrent._sell_type = "sms";
mostCurrent._label4.setText(BA.ObjectToCharSequence("هل انت متأكد من ارسال المعلومات عبر رسالة نصية؟"));
_counter = (int)(Double.parseDouble(mostCurrent._functions._convertnumber(mostCurrent.activityBA,mostCurrent._edittext1.getText())));
if (_counter==1) { 
_checksellcount();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لا يمكنك مشاركة اكثر من كارت واحد"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
mostCurrent._sell_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خدمة الرسائل النصية غير متوفرة"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Accepts a count from 1 to number_print_limit and then swaps the sell form and exit button for
 * the confirm panel. For example, with a limit of 5: 0 gives the must-be-positive toast, 6 gives
 * the limit toast, and 3 shows the confirm panel.
 */
public static String  _checksellcount() throws Exception{
if (_counter>0) { 
if (_counter>mostCurrent._main._my.number_print_limit) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("كمية الطباعة تتجاوز العدد المسموح وهو : "+BA.NumberToString(mostCurrent._main._my.number_print_limit)),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._sell_form_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._exit_sell_btn.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._confirm_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("يجب أن يكون الرقم الذي تم إدخاله أكبر من صفر"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * The print, share and SMS buttons are enabled only while the entry holds text, so an empty string
 * never reaches the number parsing.
 */
public static String  _edittext1_textchanged(String _oldtext,String _newtext) throws Exception{
if ((_newtext).equals("")) { 
mostCurrent._btn_enter.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._share_photo.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_sms.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btn_enter.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._share_photo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_sms.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Closes the sell panel and puts the form, exit button and hidden confirm panel back in their
 * starting state.
 */
public static String  _exit_sell_btn_click() throws Exception{
mostCurrent._sell_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._exit_sell_btn.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._sell_form_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._confirm_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Closes the share card and the sell panel and leaves the sell form shown, ready for another sale.
 */
public static String  _exit_share_btn_click() throws Exception{
mostCurrent._share_card_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._sell_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._sell_form_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._confirm_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs on every creation before activity_create: it creates fresh view wrappers for LoadLayout to
 * bind, and resets the shared sale state (_counter to 0, the sale strings to empty, _sell_type to
 * "print", back disabled) even though those fields are static.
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
_type_page = 0;
mostCurrent._tab_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._retrofit = new aghajari.retrofit.Retrofit();
mostCurrent._builder = new aghajari.retrofit.Builder();
mostCurrent._params = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._json = new anywheresoftware.b4a.objects.collections.JSONParser();
mostCurrent._loadingindicatorview1 = new de.donmanfred.AVLoadingIndicatorViewWrapper();
mostCurrent._card_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._serial_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._btn_enter = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._inventory_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._print_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._loading = new de.donmanfred.AVLoadingIndicatorViewWrapper();
_card_id = 0;
mostCurrent._pnl_back = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sell_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._exit_sell_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_price = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._confirm_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._response_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sell_form_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_no = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_yes = new anywheresoftware.b4a.objects.LabelWrapper();
_counter = (int) (0);
mostCurrent._card_header = "";
mostCurrent._card_footer = "";
mostCurrent._print_date = "";
mostCurrent._company_photo = "";
mostCurrent._card_name = "";
mostCurrent._agent_logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
_enable_back = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._db1 = new com.renvarel.alshamsco.db();
mostCurrent._setting = new com.renvarel.alshamsco.db._settingitem();
mostCurrent._share_panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._card_img_share = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._share_serial_label = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._share_code_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sell_type = "print";
mostCurrent._share_card_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._share_photo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._card_category_photo_url = "";
mostCurrent._btn_sms = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Back only works after the category list has loaded; it disconnects the printer if needed and
 * then finishes the activity.
 */
public static String  _img_back_click() throws Exception{
if (_enable_back==anywheresoftware.b4a.keywords.Common.True) { 
if (_printer1._isconnected()) {
_printer1._disconnect();};
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Opens the sell panel for the tapped category. The sender image's tag is its position in
 * _card_list. The price shown is user_price.price, then agent_price.price, then the card's own
 * price, and a value of 0 falls through to the next one.
 */
public static String  _img_charge_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _item_image = null;
anywheresoftware.b4a.objects.collections.Map _card = null;
anywheresoftware.b4a.objects.collections.Map _price = null;
int _price_need = 0;
_item_image = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_price_need = 0;
_card = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(mostCurrent._card_list.Get((int) (BA.ObjectToNumber(_item_image.getTag())))));
mostCurrent._card_category_photo_url = BA.ObjectToString(_card.Get((Object)("photo_url")));
// user price first, then agent price, then the card's base price
if (_card.ContainsKey((Object)("user_price")) && _card.Get((Object)("user_price"))!= null) { 
_price = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(_card.Get((Object)("user_price"))));
if (_card.ContainsKey((Object)("user_price")) && _price.getSize()>0 && _price.Get((Object)("price"))!= null) { 
_price_need = (int)(BA.ObjectToNumber(_price.Get((Object)("price"))));
 };
 };
// For example, user_price {price: 900} gives 900; no user_price but agent_price {price: 950} gives
// 950; an empty agent_price map, or a user price of 0 with no agent price, gives the card's price.
if (_price_need==0 && _card.ContainsKey((Object)("agent_price")) && _card.Get((Object)("agent_price"))!= null) { 
_price = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(_card.Get((Object)("agent_price"))));
if (_card.ContainsKey((Object)("agent_price")) && _price.getSize()>0 && _price.Get((Object)("price"))!= null) { 
_price_need = (int)(BA.ObjectToNumber(_price.Get((Object)("price"))));
 }else {
_price_need = (int)(BA.ObjectToNumber(_card.Get((Object)("price"))));
 };
 }else if(_price_need==0) { 
_price_need = (int)(BA.ObjectToNumber(_card.Get((Object)("price"))));
 };
// The card id is kept for _sendsellrequest; the price is only displayed and is not sent.
_card_id = (int)(BA.ObjectToNumber(_card.Get((Object)("id"))));
mostCurrent._lbl_price.setText(BA.ObjectToCharSequence("سعر الكارت: "+mostCurrent._functions._convertnumber2currency(mostCurrent.activityBA,_price_need)));
mostCurrent._sell_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._sell_pnl.BringToFront();
mostCurrent._pnl_back.GetAllViewsRecursive();
return "";
}
/**
 * Runs once per process: it resets the company fields, creates the shared printer object and sets
 * _version to 2.
 */
public static String  _process_globals() throws Exception{
_company_id = 0;
_company_title = "";
_printer1 = new com.renvarel.alshamsco.escposprinter();
_version = 2;
return "";
}
/**
 * A failed request only logs the message and shows a toast; nothing is retried, and the loading
 * indicator stays as it was.
 */
public static String  _rtf_onerror_error(String _errorcode,String _errormessage) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("44390913",_errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("اتصال الإنترنت الذي تستخدمه بطيء ولا يمكن تحميل البيانات، يرجى اعادة المحاولة !"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Both the cards request and the sale request use the RTF prefix and the same Sender, so every
 * successful body comes here and _jobdone works out what it answers from its keys.
 */
public static String  _rtf_onnext(aghajari.retrofit.Amir_ResponseBody _response) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("44325377","success",0);
_jobdone(_response.getString());
return "";
}
public static String  _sell_pnl_click() throws Exception{
return "";
}
public static String  _sell_pnl_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Clears _serial_list so the reply's serials replace the old ones, then posts card_id,
 * serial_count and sell_type to print?token=<token> under the RTF prefix; offline, only a toast is
 * shown.
 */
public static String  _sendsellrequest() throws Exception{
mostCurrent._serial_list.Clear();
if (mostCurrent._functions._checknetwork(mostCurrent.activityBA)) { 
mostCurrent._params.Initialize();
mostCurrent._params.Clear();
mostCurrent._params.Put((Object)("card_id"),(Object)(_card_id));
mostCurrent._params.Put((Object)("serial_count"),(Object)(_counter));
mostCurrent._params.Put((Object)("sell_type"),(Object)(mostCurrent._sell_type));
mostCurrent._retrofit.Sender = "cards";
mostCurrent._retrofit.Post("RTF","print?token="+mostCurrent._main._my.token,(java.util.Map)(mostCurrent._params.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ليس لديك اتصال بالانترنت حاليا، حاول مجددا !"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Called on every bound row, so the holder's rounded outline also clips its child views; the call
 * is made through JavaObject reflection.
 */
public static String  _setcliptooutline(anywheresoftware.b4a.objects.PanelWrapper _pnl) throws Exception{
// setClipToOutline exists from API 21 on
if (Phone.getSdkVersion()>=21) { 
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _pnl.getObject())).RunMethod("setClipToOutline",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
 };
return "";
}
/**
 * Chooses share mode and sets the confirm text; like SMS, only a count of exactly 1 goes on to
 * _checksellcount.
 */
public static String  _share_photo_click() throws Exception{
mostCurrent._sell_type = "share";
mostCurrent._label4.setText(BA.ObjectToCharSequence("هل انت متأكد من مشاركة الكارت وارساله؟"));
_counter = (int)(Double.parseDouble(mostCurrent._functions._convertnumber(mostCurrent.activityBA,mostCurrent._edittext1.getText())));
if (_counter==1) { 
_checksellcount();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لا يمكنك مشاركة اكثر من كارت واحد"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Sets the inventory label to the given text, and does nothing while the label wrapper is not yet
 * bound to a view.
 */
public static String  _update_inventory(String _val) throws Exception{
if (mostCurrent._inventory_lbl.IsInitialized()) { 
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence(_val));};
return "";
}
}
