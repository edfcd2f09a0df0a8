// Stand-in for the aghajari RecyclerView library (not available here): the adapter whose items come from the
// <event>_GetItemCount sub and whose item size SetLayout gives.
package com.aghajari.rv;

import anywheresoftware.b4a.BA;

public class Amir_RVAdapter {
    /** The list ends at its last item (the only mode this stand-in has: it never wraps around). */
    public static final int LOOP_NEVER = 0;
    BA ba;
    String event;
    int itemWidth, itemHeight;
    /** The recycler this adapter feeds; null for an adapter made on its own. */
    Amir_RecyclerView recycler;

    public void Initialize(BA ba, String event, int loopMode) {
        this.ba = ba;
        this.event = event.toLowerCase(BA.cul);
    }

    /** Sets the size of every item (pixels) and rebuilds the recycler's items. */
    public void SetLayout(int width, int height) {
        itemWidth = width;
        itemHeight = height;
        if (recycler != null)
            recycler.rebuild();
    }

    public int getItemCount() {
        Object n = ba.raiseEvent2(null, true, event + "_getitemcount", false);
        return n == null ? 0 : (int) BA.ObjectToNumber(n);
    }
}
