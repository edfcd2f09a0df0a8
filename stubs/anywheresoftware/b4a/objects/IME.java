// Stand-in for the B4A runtime (not available here): the soft keyboard helpers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
    /** No module handles keyboard events, so there is nothing to wire. */
    public void Initialize(String eventName) {
    }

    /** Lets only acceptedChars into the field; inputType picks the keyboard (InputType values). */
    public void SetCustomFilter(EditText editText, final int inputType, final String acceptedChars) {
        final char[] chars = acceptedChars.toCharArray();
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return chars;
            }

            @Override
            public int getInputType() {
                return inputType;
            }
        });
    }

    public void HideKeyboard(BA ba) {
        Activity a = ba.activity;
        if (a == null)
            return;
        View v = a.getCurrentFocus();
        if (v == null)
            v = a.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
