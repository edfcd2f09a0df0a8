// Stand-in for the B4A runtime (not available here): an options-menu entry of an activity module. No module
// adds one (nothing calls Activity.AddMenuItem); the activities' generated menu code reads these fields.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public CharSequence title;
    public Drawable drawable;
    public String eventName;
    public boolean addToBar;
}
