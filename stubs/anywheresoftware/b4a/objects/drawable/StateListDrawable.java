// Stand-in for the B4A runtime (not available here): a drawable that changes with the view's state. The code
// only creates one.
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
}
