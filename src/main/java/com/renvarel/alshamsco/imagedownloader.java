package com.renvarel.alshamsco;

import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches images off the main thread: Download keeps them as files in the logo folder (the print
 * slips read them from there), DownloadForView shows them in image views. A failed image is only
 * logged and skipped.
 */
public class imagedownloader extends Service {
    static imagedownloader mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    public static Class<?> getObject() {
		return imagedownloader.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.renvarel.alshamsco", "com.renvarel.alshamsco.imagedownloader");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
		        throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (imagedownloader) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (imagedownloader) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (imagedownloader) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        BA.LogInfo("** Service (imagedownloader) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(android.content.Intent intent) {
		return null;
	}

/** The entries of a Map, copied on the calling thread. */
private static List<Object[]> entries(Map _m) {
List<Object[]> res = new ArrayList<>();
for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) _m.getObject()).entrySet()) {
res.add(new Object[]{e.getKey(), e.getValue()});
 }
return res;
}
private static byte[] fetch(String _url) throws Exception {
HttpURLConnection c = (HttpURLConnection) new URL(_url).openConnection();
c.setConnectTimeout(10000);
c.setReadTimeout(20000);
try (InputStream in = c.getInputStream()) {
return in.readAllBytes();
 } finally {
c.disconnect();
 }
}
/**
 * names: file name (without ".jpg") -> image URL. Each image is saved as <name>.jpg in
 * File.DirInternal/main._logo_path, replacing an older copy. It is written beside and then renamed,
 * so the main thread never reads a half-written image.
 */
public static String _download(Map _names) throws Exception{
final List<Object[]> todo = entries(_names);
final java.io.File dir = new java.io.File(Common.File.getDirInternal(), main._logo_path);
new Thread(() -> {
dir.mkdirs();
for (Object[] e : todo) {
try {
byte[] data = fetch(String.valueOf(e[1]));
java.io.File part = java.io.File.createTempFile("." + e[0] + "-", ".part", dir);
try (FileOutputStream out = new FileOutputStream(part)) { out.write(data); }
if (!part.renameTo(new java.io.File(dir, e[0] + ".jpg"))) { part.delete(); throw new java.io.IOException("rename failed"); }
 } catch (Exception ex) {
BA.LogInfo("image " + e[0] + " not saved (" + e[1] + "): " + ex);
 }
 }
}, "imagedownloader").start();
return "";
}
/**
 * views: ImageView -> image URL. Each image is shown in its view once it has arrived.
 */
public static String _downloadforview(Map _views) throws Exception{
final List<Object[]> todo = entries(_views);
new Thread(() -> {
for (final Object[] e : todo) {
try {
byte[] data = fetch(String.valueOf(e[1]));
final Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
if (bmp == null) throw new java.io.IOException("not an image");
BA.handler.post(() -> ((ImageView) e[0]).setImageBitmap(bmp));
 } catch (Exception ex) {
BA.LogInfo("image not loaded (" + e[1] + "): " + ex);
 }
 }
}, "imagedownloader").start();
return "";
}
public static String _process_globals() throws Exception{
return "";
}
public static String _service_create() throws Exception{
return "";
}
public static String _service_destroy() throws Exception{
return "";
}
public static String _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
