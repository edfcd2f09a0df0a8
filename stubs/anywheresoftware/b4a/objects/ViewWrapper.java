// Stand-in for the B4A runtime (not available here): the base of the view wrappers. Position and size live
// in BALayout.LayoutParams (pixels); events are raised on the BA given to Initialize, named
// <eventName>_click and so on, and reach only the subs that exist.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Wraps a view with position, size, visibility, colour and click events; B4A's View also has
 * RemoveView, RequestFocus, SetBackgroundImage and animated setters such as SetLayoutAnimated,
 * which this stub lacks.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** The view a wrapper of this type creates on Initialize; null where it creates none. */
    protected T newView(Context context) {
        return null;
    }

    /** Creates the view (unless keepOldObject and there is one), then wires the events; subclasses add their own. */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        T created = keepOldObject && getObjectOrNull() != null ? null : newView(ba.context);
        if (created != null)
            setObject(created);
        this.ba = ba;
        final T v = getObject();
        if (v.getId() == View.NO_ID)
            v.setId(++lastId);
        if (ba.subExists(eventName + "_click"))
            v.setOnClickListener(view -> ba.raiseEvent(v, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick"))
            v.setOnLongClickListener(view -> {
                ba.raiseEvent(v, eventName + "_longclick");
                return true;
            });
    }

    private BALayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof BALayout.LayoutParams)
            return (BALayout.LayoutParams) lp;
        BALayout.LayoutParams p = new BALayout.LayoutParams(0, 0, lp == null ? 0 : lp.width, lp == null ? 0 : lp.height);
        getObject().setLayoutParams(p);
        return p;
    }

    private void relayout() {
        getObject().requestLayout();
    }

    /** The params of a view inside a parent that is not a BALayout (a ScrollView's inner panel): kept as they are. */
    private ViewGroup.LayoutParams foreign() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && !(lp instanceof BALayout.LayoutParams) && getObject().getParent() instanceof ViewGroup
                && !(getObject().getParent() instanceof BALayout) ? lp : null;
    }

    private void setForeign(ViewGroup.LayoutParams lp) {
        getObject().setLayoutParams(lp);
    }

    public int getLeft() {
        ViewGroup.LayoutParams f = foreign();
        return f == null ? params().left : f instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) f).leftMargin : 0;
    }
    public void setLeft(int v) {
        ViewGroup.LayoutParams f = foreign();
        if (f == null) { params().left = v; relayout(); }
        else if (f instanceof ViewGroup.MarginLayoutParams) { ((ViewGroup.MarginLayoutParams) f).leftMargin = v; setForeign(f); }
    }
    public int getTop() {
        ViewGroup.LayoutParams f = foreign();
        return f == null ? params().top : f instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) f).topMargin : 0;
    }
    public void setTop(int v) {
        ViewGroup.LayoutParams f = foreign();
        if (f == null) { params().top = v; relayout(); }
        else if (f instanceof ViewGroup.MarginLayoutParams) { ((ViewGroup.MarginLayoutParams) f).topMargin = v; setForeign(f); }
    }
    public int getWidth() {
        ViewGroup.LayoutParams f = foreign();
        return f == null ? params().width : f.width;
    }
    public void setWidth(int v) {
        ViewGroup.LayoutParams f = foreign();
        if (f == null) { params().width = v; relayout(); } else { f.width = v; setForeign(f); }
    }
    public int getHeight() {
        ViewGroup.LayoutParams f = foreign();
        return f == null ? params().height : f.height;
    }
    public void setHeight(int v) {
        ViewGroup.LayoutParams f = foreign();
        if (f == null) { params().height = v; relayout(); } else { f.height = v; setForeign(f); }
    }

    public void SetLayout(int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean v) { getObject().setVisibility(v ? View.VISIBLE : View.GONE); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setEnabled(boolean v) { getObject().setEnabled(v); }
    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public void setElevation(float e) { getObject().setElevation(e); }
    public Drawable getBackground() { return getObject().getBackground(); }

    /** Keeps a rounded background rounded: a GradientDrawable takes the new colour. */
    public void setColor(int color) {
        Drawable d = getObject().getBackground();
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d.mutate()).setColor(color);
            getObject().invalidate();
        } else {
            GradientDrawable g = new GradientDrawable();
            g.setColor(color);
            getObject().setBackground(g);
        }
    }

    public void BringToFront() {
        getObject().bringToFront();
        if (getObject().getParent() instanceof View)
            ((View) getObject().getParent()).invalidate();
    }

    public void Invalidate() { getObject().invalidate(); }
}
