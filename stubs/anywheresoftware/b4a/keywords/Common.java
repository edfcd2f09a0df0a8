// Stand-in for the B4A runtime (not available here): the core keywords every module calls (Common.*).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /** Pixels per dip; set by the activities on start (BALayout.setDeviceScale). */
    public static float Density = Resources.getSystem().getDisplayMetrics().density;

    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
    public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = new anywheresoftware.b4a.keywords.constants.Gravity();
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = new anywheresoftware.b4a.keywords.constants.KeyCodes();
    public static final anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
    public static final anywheresoftware.b4a.keywords.Regex Regex = new anywheresoftware.b4a.keywords.Regex();
    public static final anywheresoftware.b4a.keywords.Bit Bit = new anywheresoftware.b4a.keywords.Bit();

    public static class Application {
        public static int getVersionCode() {
            Context c = BA.applicationContext;
            try {
                return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    /** Percent of the width of the activity's root layout. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (root(ba).getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (root(ba).getHeight() * percent / 100);
    }

    private static android.view.View root(BA ba) {
        if (ba.vg == null && ba.getActivityBA() != null)
            return ba.getActivityBA().vg;
        return ba.vg;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static void LogImpl(String logId, String message, int color) {
        // logId and color are ignored, and every message goes to logcat as info under the tag B4A;
        // B4A's own logger uses the colour when it shows the line in the IDE log.
        Log.i("B4A", message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows a message box on the module's activity; unlike B4A's it does not block the caller. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Activity a = activityOf(ba);
        if (a == null) {
            BA.LogInfo("Msgbox without an activity: " + message);
            return;
        }
        AlertDialog d = new AlertDialog.Builder(a).setTitle(title).setMessage(message)
                .setPositiveButton("موافق", null).create();
        d.show();
        anywheresoftware.b4a.Msgbox.track(d);
    }

    private static Activity activityOf(BA ba) {
        if (ba.activity != null)
            return ba.activity;
        BA a = ba.getActivityBA();
        return a == null ? null : a.activity;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static List ArrayToList(Object[] array) {
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<>(Arrays.asList(array)));
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
                                       boolean groupingUsed) {
        java.text.NumberFormat f = java.text.NumberFormat.getNumberInstance(Locale.US);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    /** The ${date: ticks} of a smart string, the only format the modules use. */
    public static String SmartStringFormatter(String format, Object value) {
        // Any other format, such as time, datetime, xml or a number format, throws here, while
        // B4A's smart strings support those formats.
        if (!format.equalsIgnoreCase("date"))
            throw new IllegalArgumentException("Unknown smart string format: " + format);
        return anywheresoftware.b4a.keywords.DateTime.Date((long) BA.ObjectToNumber(value));
    }

    /** Resumes the waiting sub on the main thread after the delay. */
    public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                sub.resume(ba, null);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, Math.max(0, milliseconds));
    }

    /** component: a module's Class or an Intent. */
    public static void StartActivity(BA ba, Object component) {
        Activity a = activityOf(ba);
        Context c = a != null ? a : BA.applicationContext;
        Intent i = component instanceof Intent ? (Intent) component : new Intent(c, (Class<?>) component);
        if (a == null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callNow(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callNow(component, sub, arg);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callLater(ba, component, sub, arg);
    }

    private static BA processBAOf(Class<?> cls) {
        try {
            return (BA) cls.getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(cls.getName() + " is not a module with a processBA", e);
        }
    }

    /** component: a class instance or a module's Class. Runs the sub now: a class instance always; a running
     *  service; an activity only when it is not paused. */
    private static Object callNow(Object component, String sub, Object... args) {
        BA target;
        if (component instanceof B4AClass) {
            target = ((B4AClass) component).getBA();
        } else {
            Class<?> cls = (Class<?>) component;
            target = processBAOf(cls);
            if (target == null
                    || (Activity.class.isAssignableFrom(cls) && target.isActivityPaused())
                    || (Service.class.isAssignableFrom(cls) && target.service == null)) {
                BA.LogInfo("CallSub dropped (" + cls.getSimpleName() + " not running): " + sub);
                return null;
            }
        }
        return target == null ? null : target.raiseEvent2(null, true, sub, false, args);
    }

    /** Posts the call to a module (the callers pass a module's Class); a service not created yet is started and
     *  gets the call after its start. */
    private static void callLater(BA ba, Object component, String sub, Object... args) {
        Class<?> cls = (Class<?>) component;
        if (Service.class.isAssignableFrom(cls)) {
            BA pba = processBAOf(cls);
            if (pba == null || pba.service == null) {
                ServiceHelper.StarterHelper.queueCall(cls, () -> callNow(cls, sub, args));
                Context c = ba.context != null ? ba.context : BA.applicationContext;
                c.startService(new Intent(c, cls));
                return;
            }
        }
        // An activity that is paused or not running loses the call, because callNow drops it;
        // B4A's CallSubDelayed instead starts or brings the activity to the front and runs the sub
        // once it is resumed.
        BA.handler.post(() -> callNow(cls, sub, args));
    }
}
