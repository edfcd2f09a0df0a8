// Stand-in for the aghajari RecyclerView library (not available here): a vertically scrolling grid of panels.
// For each position a PanelWrapper holder is made and passed to <event>_OnCreateViewHolder(holder, viewType)
// and <event>_OnBindViewHolder(holder, position); <event>_GetItemOffsets(rect, item, position) gives its margins.
package com.aghajari.rv;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.HashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Amir_RecyclerView extends ViewWrapper<ScrollView> {
    private BA eventBA;
    private String event;
    private int columns = 1;
    private boolean offsets;
    private Amir_RVAdapter adapter;
    private Grid grid;

    public Amir_RecyclerView Initializer(BA ba, String event) {
        eventBA = ba;
        this.event = event.toLowerCase(BA.cul);
        return this;
    }

    public Amir_RecyclerView GridView(int columns) {
        this.columns = Math.max(1, columns);
        return this;
    }

    /** Makes the view (getObject) and its default adapter, which raises the events given to Initializer. */
    public Amir_RecyclerView Build() {
        BA ui = uiBA();
        ScrollView sv = new ScrollView(ui.context);
        grid = new Grid(ui.context);
        sv.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setObject(sv);
        adapter = new Amir_RVAdapter();
        adapter.Initialize(eventBA, event, Amir_RVAdapter.LOOP_NEVER);
        adapter.recycler = this;
        return this;
    }

    /** Views go to the module's activity, whose BA holds the activity context. */
    private BA uiBA() {
        BA a = eventBA.activity == null ? eventBA.getActivityBA() : null;
        return a != null ? a : eventBA;
    }

    /** enabled: each item's margins come from <event>_GetItemOffsets (else none). */
    public void ItemOffsetsListener(boolean enabled) {
        offsets = enabled;
    }

    public Amir_RVAdapter DefaultAdapter() {
        return adapter;
    }

    public Amir_RVAdapter getAdapter2() {
        return adapter;
    }

    /** Throws the old items away and makes them again. */
    void rebuild() {
        grid.removeAllViews();
        grid.margins.clear();
        BA ui = uiBA();
        int n = adapter.getItemCount();
        // Every position gets a new holder that is created and bound once, all up front, so
        // OnBindViewHolder is never raised again for a holder. A real RecyclerView creates holders
        // only for the rows in view and binds them again with new positions as they scroll.
        for (int i = 0; i < n; i++) {
            PanelWrapper holder = new PanelWrapper();
            holder.Initialize(ui, "");
            View v = holder.getObject();
            v.setLayoutParams(new BALayout.LayoutParams(0, 0, adapter.itemWidth, adapter.itemHeight));
            // Raised during activity_create too, while the activity still counts as paused.
            eventBA.raiseEvent2(null, true, event + "_oncreateviewholder", false, holder, 0);
            eventBA.raiseEvent2(null, true, event + "_onbindviewholder", false, holder, i);
            Rect m = new Rect();
            if (offsets) {
                CanvasWrapper.RectWrapper r = new CanvasWrapper.RectWrapper();
                r.Initialize(0, 0, 0, 0);
                eventBA.raiseEvent2(null, true, event + "_getitemoffsets", false, r, v, i);
                m.set(r.getObject());
            }
            grid.margins.put(v, m);
            grid.addView(v);
        }
        grid.requestLayout();
    }

    /** Rows of `columns` cells; an item is as big as its layout params, within its cell less its margins. */
    private class Grid extends ViewGroup {
        final HashMap<View, Rect> margins = new HashMap<>();

        Grid(Context c) {
            super(c);
        }

        @Override
        protected void onMeasure(int wSpec, int hSpec) {
            int width = MeasureSpec.getSize(wSpec), cell = width / columns, height = 0, row = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Rect m = margins.get(v);
                int w = Math.max(0, Math.min(v.getLayoutParams().width, cell - m.left - m.right));
                v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, v.getLayoutParams().height), MeasureSpec.EXACTLY));
                row = Math.max(row, m.top + v.getMeasuredHeight() + m.bottom);
                if (i % columns == columns - 1 || i == getChildCount() - 1) {
                    height += row;
                    row = 0;
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int cell = (r - l) / columns, top = 0, row = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Rect m = margins.get(v);
                int left = (i % columns) * cell + m.left;
                v.layout(left, top + m.top, left + v.getMeasuredWidth(), top + m.top + v.getMeasuredHeight());
                row = Math.max(row, m.top + v.getMeasuredHeight() + m.bottom);
                if (i % columns == columns - 1) {
                    top += row;
                    row = 0;
                }
            }
        }
    }
}
