// Stand-in for the aghajari Radius library (not available here): gives a view a rounded, optionally stroked
// background; Initialize targets a view, the setters describe the look, Start applies it.
package ir.aghajari.radius;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class Radius {
    private View view;
    private int color, enabledColor, strokeWidth, strokeColor;
    private boolean enabledColorSet;
    private Integer textColor;
    /** Top-left, top-right, bottom-right, bottom-left, in pixels. */
    private final float[] corners = new float[4];

    public void Initialize(View view, BA ba) {
        this.view = view;
        color = enabledColor = strokeWidth = strokeColor = 0;
        enabledColorSet = false;
        textColor = null;
        java.util.Arrays.fill(corners, 0);
    }

    /** The colour of the view while disabled, and while enabled unless setBackgroundEnabledColor is called. */
    public void setBackgroundColor(int c) { color = c; }
    public void setBackgroundEnabledColor(int c) { enabledColor = c; enabledColorSet = true; }
    public void setRadius(int r) { java.util.Arrays.fill(corners, r); }
    public void setTopRightRadius(int r) { corners[1] = r; }
    public void setBottomRightRadius(int r) { corners[2] = r; }
    public void setStrokeWidth(int w) { strokeWidth = w; }
    public void setStrokeColor(int c) { strokeColor = c; }
    public void setTextColor(int c) { textColor = c; }

    public void Start() {
        GradientDrawable g = new GradientDrawable();
        int on = enabledColorSet ? enabledColor : color;
        g.setColor(new ColorStateList(new int[][]{{android.R.attr.state_enabled}, {}}, new int[]{on, color}));
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++)
            radii[i] = corners[i / 2];
        g.setCornerRadii(radii);
        if (strokeWidth > 0)
            g.setStroke(strokeWidth, strokeColor);
        view.setBackground(g);
        if (textColor != null && view instanceof TextView)
            ((TextView) view).setTextColor(textColor);
    }
}
