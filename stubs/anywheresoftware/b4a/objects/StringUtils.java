// Stand-in for the B4A runtime (not available here): text helpers.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
    /** The height in pixels the text takes in the label's width, font and line spacing. */
    public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
        int w = label.getWidth();
        ViewGroup.LayoutParams lp = label.getLayoutParams();
        if (w <= 0 && lp != null)
            w = lp.width;
        w = Math.max(1, w - label.getPaddingLeft() - label.getPaddingRight());
        StaticLayout sl = StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), w)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(label.getLineSpacingExtra(), label.getLineSpacingMultiplier())
                .setIncludePad(label.getIncludeFontPadding())
                .build();
        return sl.getHeight();
    }
}
