// Stand-in for the B4A runtime (not available here): the service side of a service module, and the start
// sequence (no Starter service is used, so every start goes ahead at once).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Nothing process-wide to prepare: no service here runs in automatic foreground mode. */
    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(true);
    }

    public static class StarterHelper {
        /** Calls queued for a service that was not created yet, by its class name. */
        private static final HashMap<String, ArrayList<Runnable>> pending = new HashMap<>();

        /** Queues a call for the service cls; it is made when the service's onStartCommand runs. */
        public static void queueCall(Class<?> cls, Runnable call) {
            pending.computeIfAbsent(cls.getName(), k -> new ArrayList<>()).add(call);
        }

        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean always) {
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean always) {
            return true;
        }

        /** The receiver never asks for a foreground start. */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> notUsed) {
            context.startService(intent);
        }

        /** Runs the start (service_start), then the calls queued for this service. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            ArrayList<Runnable> calls = pending.remove(processBA.className);
            if (calls != null)
                for (Runnable r : calls)
                    r.run();
            return true;
        }

        /** Only reached when onStartCommand declines, which it never does here; the start then runs at once. */
        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
        }

        /** The intent the service was started with; for a start by a receiver, the received broadcast. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null) {
                Intent original = intent.getParcelableExtra("b4a_internal_intent");
                iw.setObject(original != null ? original : intent);
            }
            return iw;
        }
    }
}
