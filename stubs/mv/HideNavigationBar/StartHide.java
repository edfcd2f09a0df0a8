// Stand-in for the HideNavigationBar library (not available here): colours the status bar of the activity.
package mv.HideNavigationBar;

import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

public class StartHide {
    public void setStatusBarColor(BA ba, int color) {
        Window w = ba.activity.getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(color);
    }
}
