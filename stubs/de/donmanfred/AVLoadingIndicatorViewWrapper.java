// Stand-in for the AVLoadingIndicatorView library (not available here): a busy indicator, here the platform's
// indeterminate ProgressBar. It can be declared in a layout like the other views.
package de.donmanfred;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class AVLoadingIndicatorViewWrapper extends ViewWrapper<ProgressBar> {
    @Override
    protected ProgressBar newView(Context context) {
        ProgressBar p = new ProgressBar(context);
        p.setIndeterminate(true);
        return p;
    }

    /**
     * The original picks one of its animations by id. The platform spinner has a single look, so the id only
     * names the indicator for accessibility.
     */
    public void setIndicatorId(int id) {
        getObject().setContentDescription("loading indicator " + id);
    }

    public void setIndicatorColor(int color) {
        getObject().setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
