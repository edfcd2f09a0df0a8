/*
 * The home screen: shows the user's name and inventory, and opens the company list, reports,
 * settings or, on logout, the login screen. The lifecycle plumbing matches the other activities.
 * onCreate waits for a measured layout, then raises globals, activity_create and activity_resume
 * through a process-wide BA and a per-instance BA. The static underscore handlers reach the labels
 * and the database helper through mostCurrent. Every resume asks updateinfo for fresh info, and
 * the new inventory comes back through Update_inventory.
 */
package com.renvarel.alshamsco;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import anywheresoftware.b4a.keywords.Common;

import java.lang.ref.WeakReference;

public class act_home extends Activity implements B4AActivity{
	/**
	 * Instance that receives events; replaced on create and resume, cleared on a real pause, and
	 * checked by posted runnables before they act.
	 */
	public static act_home mostCurrent;
	/**
	 * Reset by every onCreate and set by WaitForLayout once the layout has a width, which stops
	 * the 5 ms polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as firsttime to activity_create; true only for the first create in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One BA for the whole process, built by the first onCreate and kept for later instances.
	 */
	public static BA processBA;
	/**
	 * Null until the first layout pass has finished; onResume treats null as the first resume and
	 * leaves activity_resume to afterFirstLayout.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * An instance paused without finishing, held weakly so the next onCreate can finish it if it
     * is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * If set, a pause raises activity_pause only: processBA stays unpaused and mostCurrent is
     * kept.
     */
    public static boolean dontPause;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.renvarel.alshamsco", "com.renvarel.alshamsco.act_home");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (act_home).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must run before setContentView or Android throws, so the window flags are
		// set first.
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
		afterFirstLayout = false;
        // The root layout has no size yet; WaitForLayout finishes creation once it does, and is
        // posted here only if startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Retries every 5 ms until the root layout is measured, fixes its params to the measured size,
	 * then calls afterFirstLayout a single time.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the activity BA and wrapper, then raises globals before activity_create, because
	 * _activity_create calls _initialize on mostCurrent._db1, which _globals creates. A newer
	 * current instance makes it return at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.renvarel.alshamsco", "com.renvarel.alshamsco.act_home");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.renvarel.alshamsco.act_home", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (act_home) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later creates in this process see firsttime false.
		isFirst = false;
		// Code in activity_create can change the current instance, so resume is raised only if
		// this one is still mostCurrent.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (act_home) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
            }
		}
	}
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Only when activity_actionbarhomeclick exists is the home button enabled, by
            // reflection; a tap on android.R.id.home then raises that event.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu, so the stored items are not added.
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
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, requested for addToBar items on
				        // API 11 and above.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A tap raises the lowercased event name plus _click, with the item title as first
			// argument.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
     * Returns this class; act_home passes it to updateinfo's GetInfo so the reply can be sent back
     * to this activity.
     */
    public static Class<?> getObject() {
		return act_home.class;
	}
    /**
     * Null until the first key event checks whether the handler exists, then the cached answer.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Back on API 18 and above is posted and consumed immediately; other keys run the handler
		// now and go to super only on a false result.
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
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * Null or true consumes the key. False on Back finishes this activity, and false on any
         * other key lets the default handling run.
         */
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
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // activity_keyup returning null or true consumes the key.
            if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so getIntent() returns it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // No wrapper exists before the first layout pass, so a pause then is ignored.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (act_home) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (act_home) Pause event (activity is not paused). **");
        // activity_pause gets isFinishing() as UserClosed, e.g. true after logout calls Finish.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause clears mostCurrent, so queued WaitForLayout and ResumeMessage runs do
        // nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Instances covered but not finishing are remembered for the next onCreate to finish.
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
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// After the first create, resume is delivered through the handler so it runs after
        	// onResume returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Weakly holds the resumed instance and raises activity_resume only if it is still
     * mostCurrent, checked before and again after unpausing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            act_home mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (act_home) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA gets the full result; the hook sees only requestCode and resultCode.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // Each permission raises its own activity_permissionresult with true when its result is 0
        // (PERMISSION_GRANTED), and false otherwise.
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
     * Reflectively calls initializeProcessGlobals on the package's main class; a failure becomes a
     * RuntimeException thrown during afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Labels for the user name and inventory, created by _globals.
 */
public anywheresoftware.b4a.objects.LabelWrapper _username_lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _inventory_lbl = null;
/**
 * Database helper created by _globals and initialized in _activity_create; logout uses it to
 * remove the stored user.
 */
public com.renvarel.alshamsco.db _db1 = null;

/**
 * Module references never assigned here; they serve only as receivers for getObject().
 */
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public com.renvarel.alshamsco.main _main = null;
public com.renvarel.alshamsco.act_login _act_login = null;
public com.renvarel.alshamsco.act_about _act_about = null;
public com.renvarel.alshamsco.act_cardcategory _act_cardcategory = null;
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
 * Loads the home layout and initializes the database helper before use. It fills the labels from
 * main._my, with the inventory formatted by functions._convertnumber2currency.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("home",mostCurrent.activityBA);
mostCurrent._db1._initialize(processBA);
mostCurrent._username_lbl.setText(BA.ObjectToCharSequence(main._my.name));
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence(functions._convertnumber2currency(mostCurrent.activityBA,main._my.inventory)));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * The user's info and the company list are refreshed on every return to this page; the new inventory
 * comes back through Update_inventory.
 */
public static String  _activity_resume() throws Exception{
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._updateinfo.getObject()),"GetInfo",act_home.getObject());
return "";
}
public static String  _btn_category_click() throws Exception{
// act_company.getObject() is static, so calling it through the null _act_company field still
// returns the class.
Common.StartActivity(processBA,(Object)(mostCurrent._act_company.getObject()));
return "";
}
public static String  _btn_logout_click() throws Exception{
// Removes the stored user by id and clears the in-memory token, then opens login and finishes home
// so Back does not lead here.
mostCurrent._db1._removeuser(main._my.id);
main._my.token = "";
Common.StartActivity(processBA,(Object)(mostCurrent._act_login.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_reports_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._act_reports.getObject()));
return "";
}
public static String  _btn_setting_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._act_setting.getObject()));
return "";
}
/**
 * Fresh labels and database helper for the current instance, needed by activity_create right
 * after.
 */
public static String  _globals() throws Exception{
mostCurrent._username_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._inventory_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._db1 = new com.renvarel.alshamsco.db();
return "";
}
/**
 * Shows the passed text as given, without the currency formatting applied at create.
 */
public static String  _update_inventory(String _val) throws Exception{
mostCurrent._inventory_lbl.setText(BA.ObjectToCharSequence(_val));
return "";
}
}
