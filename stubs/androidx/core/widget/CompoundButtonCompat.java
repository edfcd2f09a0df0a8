// Stand-in for androidx.core (not on the classpath here): the one helper functions._setbuttontintlist reaches.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public class CompoundButtonCompat {
    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        // Calls the platform setter with no API-level check; androidx instead uses
        // setSupportButtonTintList on a TintableCompoundButton below API 21.
        button.setButtonTintList(tint);
    }
}
