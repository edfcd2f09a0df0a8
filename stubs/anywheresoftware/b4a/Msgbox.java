// Stand-in for the B4A runtime (not available here): the open message boxes, closed when an activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Msgbox {
    /** True while dismiss() closes the boxes; the activities reset it. */
    public static boolean isDismissing;
    private static final ArrayList<WeakReference<Dialog>> open = new ArrayList<>();

    /** Remembers a shown dialog so that dismiss() can close it. */
    public static void track(Dialog d) {
        open.add(new WeakReference<>(d));
    }

    /** Closes the newest open box, or every one when closeAll. */
    public static void dismiss(boolean closeAll) {
        isDismissing = true;
        for (int i = open.size() - 1; i >= 0; i--) {
            Dialog d = open.remove(i).get();
            if (d != null && d.isShowing()) {
                d.dismiss();
                if (!closeAll)
                    break;
            }
        }
    }
}
