// Stand-in for the B4A runtime (not available here): the KeyCodes constants (Android's own values).
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
}
