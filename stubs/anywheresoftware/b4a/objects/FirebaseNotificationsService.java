// Stand-in for the B4A Firebase notifications library (not available here): no push server is reached; the
// token is made on the device once (a random UUID) and kept in SharedPreferences.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import anywheresoftware.b4a.BA;

public class FirebaseNotificationsService {
    public static class FirebaseMessageWrapper {
        private BA ba;

        /** No message ever arrives from this stand-in, so no event is raised on eventName. */
        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
        }

        public String getToken() {
            SharedPreferences p = ba.context.getSharedPreferences("push_token", Context.MODE_PRIVATE);
            String t = p.getString("token", null);
            if (t == null) {
                // The library's token is the one Firebase Cloud Messaging issues; this random one
                // is known to no server.
                t = UUID.randomUUID().toString();
                p.edit().putString("token", t).commit();
            }
            return t;
        }
    }
}
