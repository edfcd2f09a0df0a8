// Stand-in for the B4A runtime (not available here): the open message boxes, closed when an activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Msgbox {
    /** Set (false) by the activities' generated code; nothing reads it. */
    public static boolean isDismissing;
    private static final ArrayList<WeakReference<Dialog>> open = new ArrayList<>();

    /** Remembers a shown dialog so that dismiss() can close it. */
    public static void track(Dialog d) {
        open.add(new WeakReference<>(d));
    }

    /** Closes every open box (the activities always pass closeAll true). */
    public static void dismiss(boolean closeAll) {
        for (int i = open.size() - 1; i >= 0; i--) {
            Dialog d = open.remove(i).get();
            if (d != null && d.isShowing())
                d.dismiss();
        }
    }
}
