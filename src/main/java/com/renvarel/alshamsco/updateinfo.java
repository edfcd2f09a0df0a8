/*
 * Runs an Android service that sends two kinds of request to a REST backend through a Retrofit
 * wrapper and writes the replies into shared state on main. _getinfo and _getcategories each
 * record the calling activity and post a request. Replies reach _rtf_onnext, which hands the body
 * to _jobdone. _jobdone parses the JSON and branches on whether it holds "companies" or "cards".
 * It then queues the image downloads and calls Update_inventory or FinishUpdate on the recorded
 * caller. The static fields are built in _process_globals, and _service_create configures the
 * client that every post uses.
 */
package com.renvarel.alshamsco;

import aghajari.retrofit.Builder;
import aghajari.retrofit.Retrofit;

import android.app.Service;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import b4a.example.dateutils;

public class updateinfo extends Service {
	/**
	 * Passes any broadcast on to the service, attaching the received intent as an extra under
	 * "b4a_internal_intent" so the service start can see it.
	 */
	public static class updateinfo_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (updateinfo) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, updateinfo.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. Every static request and reply method reaches
     * main, functions and the other modules through it, so they need a live service instance.
     */
    static updateinfo mostCurrent;
	/**
	 * This is static, so it is built only on the first onCreate in the process and reused when the
	 * service is created again.
	 */
	public static BA processBA;
    public static Retrofit _retrofit = null;
    public static Builder _builder = null;
    public static Map _params = null;
    public static JSONParser _json = null;
    /**
     * Holds the activity passed to the latest _getinfo or _getcategories call. _jobdone reports to
     * whatever is stored here, so when two callers overlap, the reply goes to the last one.
     */
    public static Object _activity_name = null;
    public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
    public static db _db1 = null;
    private ServiceHelper _service;
    public Common __c = null;
    public httputils2service _httputils2service = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public act_home _act_home = null;
    public act_login _act_login = null;
    public act_about _act_about = null;
    public act_cardcategory _act_cardcategory = null;
    public act_company _act_company = null;
    public act_condition _act_condition = null;
    public act_notifications _act_notifications = null;
    public act_reports _act_reports = null;
    public act_sells _act_sells = null;
    public act_setting _act_setting = null;
    public firebasemessaging _firebasemessaging = null;
    public functions _functions = null;
    public imagedownloader _imagedownloader = null;
    public notifications _notifications = null;
    public starter _starter = null;
    public static Class<?> getObject() {
		return updateinfo.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Runs once per process. Main's initializeProcessGlobals is called by reflection, and any
        // failure is rethrown as a RuntimeException, which stops the service from being created.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.renvarel.alshamsco", "com.renvarel.alshamsco.updateinfo");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
		        throw new RuntimeException(e);
            }
            // Builds the table of sub names to methods that handleStart searches for
            // "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.renvarel.alshamsco.updateinfo", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter is not ready, service_create is not raised here. The deferred runnable in
        // onStartCommand raises it before the first start instead.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (updateinfo) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback forwards to onStartCommand with flags and startId set to zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start runnable, it runs handleStart. Otherwise creation and
    	// start are queued together until the starter is ready.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (updateinfo) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android does not recreate the service by itself after killing it.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (updateinfo) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// _service_start below takes an IntentWrapper, so this branch wraps the start intent
    		// before raising the event.
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (updateinfo) Destroy **");
		// The destroy event is raised while processBA.service and mostCurrent are still set, so
		// handlers can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(android.content.Intent intent) {
		// Binding is not supported, so the service can only be started.
		return null;
	}

@SuppressWarnings("RedundantCast")
public static String _getcategories(Object _activity) throws Exception{
_db1._initialize(processBA);
_fm.Initialize(processBA,"fm");
anywheresoftware.b4a.keywords.Common.LogImpl("422020099",_fm.getToken(),0);
_activity_name = _activity;
// Give up when neither Wi-Fi nor any other network is available
if (_retrofit.getUtils().getIsConnectedOrConnectingToWiFi()==anywheresoftware.b4a.keywords.Common.False) { 
if (_retrofit.getUtils().IsNetworkAvailable2()==anywheresoftware.b4a.keywords.Common.False) { 
 return "";};};
// Names this request "update_categories" on the client before posting, the way _getinfo uses
// "info_user".
_retrofit.Sender  = "update_categories";
_retrofit.Post ("RTF",("update_categories?token="+mostCurrent._main._my .token ),(java.util.Map)(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
@SuppressWarnings("RedundantCast")
public static String _getinfo(Object _activity) throws Exception{
_db1._initialize(processBA);
_fm.Initialize(processBA,"fm");
anywheresoftware.b4a.keywords.Common.LogImpl("421954563",_fm.getToken(),0);
_activity_name = _activity;
// Give up when neither Wi-Fi nor any other network is available
if (_retrofit.getUtils().getIsConnectedOrConnectingToWiFi()==anywheresoftware.b4a.keywords.Common.False) { 
if (_retrofit.getUtils().IsNetworkAvailable2()==anywheresoftware.b4a.keywords.Common.False) { 
 return "";};};
_retrofit.Sender  = "info_user";
// _params is one static map shared by all calls. It is reset here so the body only holds
// firebase_token.
_params.Initialize();
_params.Clear();
_params.Put((Object)("firebase_token"),(Object)(_fm.getToken()));
_retrofit.Post ("RTF",("info?token="+mostCurrent._main._my .token ),(java.util.Map)(_params.getObject()));
return "";
}
/**
 * Handles both reply shapes: a "companies" reply is checked first, then a "cards" reply. A reply
 * that has neither key changes nothing and returns "".
 */
public static String _jobdone(String _job) throws Exception{
anywheresoftware.b4a.objects.collections.Map _res = null;
anywheresoftware.b4a.objects.collections.Map _card = null;
anywheresoftware.b4a.objects.collections.Map _company = null;
anywheresoftware.b4a.objects.collections.Map _card_details = null;
anywheresoftware.b4a.objects.collections.Map _imglist = null;
anywheresoftware.b4a.objects.collections.List _card_list = null;
anywheresoftware.b4a.objects.collections.List _companies = null;
int _i = 0;
_res = new anywheresoftware.b4a.objects.collections.Map();
_card = new anywheresoftware.b4a.objects.collections.Map();
_card_details = new anywheresoftware.b4a.objects.collections.Map();
_imglist = new anywheresoftware.b4a.objects.collections.Map();
_card_list = new anywheresoftware.b4a.objects.collections.List();
_companies = new anywheresoftware.b4a.objects.collections.List();
// Gathers name-to-URL pairs from this one reply so they can all be passed to a single Download
// call.
_imglist.Initialize();
_json.Initialize(_job);
// The body must be a JSON object at the top level.
_res = _json.NextObject();
if (_res.ContainsKey((Object)("companies"))) { 
// The company list is cleared here and refilled below from the reply, once the user is known to be
// logged in.
mostCurrent._main._company_list .Clear();
// The user fields are written before the logged_in check, so a logged-out reply also overwrites
// them. The id read here is the one passed to _removeuser below.
mostCurrent._main._my .id  = (int) (BA.ObjectToNumber(_res.Get((Object)("user_id"))));
mostCurrent._main._my .name  = BA.ObjectToString(_res.Get((Object)("name")));
mostCurrent._main._my .photo  = BA.ObjectToString(_res.Get((Object)("photo_url")));
mostCurrent._main._my .inventory  = (int) (BA.ObjectToNumber(_res.Get((Object)("inventory"))));
mostCurrent._main._my .agent_photo  = BA.ObjectToString(_res.Get((Object)("agent_photo_url")));
mostCurrent._main._my .name_logo  = BA.ObjectToString(_res.Get((Object)("name_photo_url")));
mostCurrent._main._my .number_print_limit  = (int) (BA.ObjectToNumber(_res.Get((Object)("number_print"))));
// Only an exact Integer 0 from the parser matches here. This branch returns before the company list
// is filled and before Update_inventory, so a logged-out response never reports inventory to the
// activity.
if (_res.Get((Object)("logged_in")).equals(0)) { 
 // Not logged in: clear the token, remove the user and open the login page
mostCurrent._main._my .token  = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null);
_db1._removeuser(mostCurrent._main._my .id );
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._act_login.getObject()));
if (true) return "";
 };
// The companies go into the list as they come. Their logos (as <title lower-case>) and the agent
// photo (as user_<id>) are downloaded into the logo folder, where the print code reads them.
_companies = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_res.Get((Object)("companies"))));
// An empty companies array skips the loop, and only the agent photo is queued.
for (_i = (int) (0) ; _i <= _companies.getSize()-1; _i = (int) (_i+1)) {
_company = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_companies.Get(_i)));
mostCurrent._main._company_list .Add((Object)(_company.getObject()));
// Keys are the lower-cased titles, so companies titled "North" and "NORTH" share the key "north",
// and the later URL wins.
_imglist.Put((Object)(BA.ObjectToString(_company.Get((Object)("title"))).toLowerCase()),_company.Get((Object)("photo_url")));
 }
_imglist.Put((Object)("user_"+BA.NumberToString(mostCurrent._main._my .id )),(Object)(mostCurrent._main._my .agent_photo ));
// Download is queued on imagedownloader with CallSubDelayed2 rather than called directly.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._imagedownloader.getObject()),"Download",(Object)(_imglist));
// The caller receives the inventory already formatted by convertnumber2currency, not the raw
// number.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_activity_name,"Update_inventory",(Object)(mostCurrent._functions._convertnumber2currency (processBA,mostCurrent._main._my .inventory )));
 }else if(_res.ContainsKey((Object)("cards"))) { 
_card_list = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_res.Get((Object)("cards"))));
// act_sells lists these categories
mostCurrent._main._card_category_list  = _card_list;
{
final int step93 = 1;
final int limit93 = (int) (_card_list.getSize()-1);
// The step is fixed at 1. For an empty cards array the limit is -1, so the loop body never runs
// and Download gets an empty map.
for (_i = (int) (0) ; (step93 > 0 && _i <= limit93) || (step93 < 0 && _i >= limit93); _i = ((int)(0 + _i + step93)) ) {
_card = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_card_list.Get(_i)));
_card_details.Initialize();
if (_card.ContainsKey((Object)("card_details")) && _card.Get((Object)("card_details"))!= null) { 
_card_details = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_card.Get((Object)("card_details"))));
// The footer is stored only when photo_url is non-empty after correctnull.
if ((mostCurrent._functions._correctnull (processBA,BA.ObjectToString(_card_details.Get((Object)("photo_url")))).equals("")) == false) { 
 // Remember the footer image of the card, keyed by card and company title
_imglist.Put((Object)("card_footer_"+BA.ObjectToString(_card.Get((Object)("title"))).toLowerCase().trim()+"_"+BA.ObjectToString(_card.Get((Object)("company_title"))).toLowerCase().trim()),_card_details.Get((Object)("photo_url")));
 };
 };
 }
};
// FinishUpdate happens only for a "cards" response (a "companies" one downloads its own images).
// Download and FinishUpdate run once, after every card has been scanned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._imagedownloader.getObject()),"Download",(Object)(_imglist));
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,_activity_name,"FinishUpdate");
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates the shared client, builder, parameter map, parser, messaging wrapper and database
// objects. The request methods use these, so this must run before them.
_retrofit = new aghajari.retrofit.Retrofit();
_builder = new aghajari.retrofit.Builder();
_params = new anywheresoftware.b4a.objects.collections.Map();
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_activity_name = new Object();
_fm = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
_db1 = new db();
return "";
}
public static String  _rtf_onerror_error(String _state,String _message) throws Exception{
// Failures are only logged. The caller gets neither Update_inventory nor FinishUpdate, so it must
// not wait for them.
anywheresoftware.b4a.keywords.Common.LogImpl("422151169",_message,0);
return "";
}
public static String  _rtf_onnext(aghajari.retrofit.Amir_ResponseBody _res1) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("422085633","success",0);
// The whole body is parsed on this path, and any exception from _jobdone passes out of this
// handler.
_jobdone(_res1.getString());
return "";
}
public static String  _service_create() throws Exception{
// The builder must be fully set up before _retrofit.Initialize reads it. It takes its base URL
// from main._api_url, turns on error events and sets a connect timeout of 10.
_builder.Initialize(processBA);
_builder.baseUrl(mostCurrent._main._api_url );
_builder.Event_Error(anywheresoftware.b4a.keywords.Common.True,"Amir_onError");
_builder.OkHttpTLSCompat();
_builder.connectTimeout((int) (10));
_retrofit.Initialize(processBA,_builder);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Takes the service out of automatic foreground mode each time it starts.
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
