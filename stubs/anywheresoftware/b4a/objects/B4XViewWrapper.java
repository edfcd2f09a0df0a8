// Stand-in for the B4A runtime (not available here): the cross-platform view type; here a snapshot of a view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    /** The view drawn into a new bitmap of its size. A view not laid out yet is laid out at its set size first. */
    public CanvasWrapper.BitmapWrapper Snapshot() {
        View v = (View) getObject();
        int w = v.getWidth(), h = v.getHeight();
        if (w <= 0 || h <= 0) {
            android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
            w = Math.max(1, lp == null ? 0 : lp.width);
            h = Math.max(1, lp == null ? 0 : lp.height);
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.setObject(b);
        return bw;
    }
}
