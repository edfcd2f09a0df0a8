// Stand-in for the HideNavigationBar library (not available here): colours the status bar of the activity.
package mv.HideNavigationBar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

public class StartHide {
    public void setStatusBarColor(BA ba, int color) {
        Activity a = ba.activity != null ? ba.activity : ba.getActivityBA() == null ? null : ba.getActivityBA().activity;
        if (a == null)
            return;
        Window w = a.getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(color);
    }
}
