// Stand-in for the B4A runtime (not available here): the layout loader. A layout is assets/<name lower-case>.bal,
// JSON of this project: {"views":[{"name":..,"type":..,"parent":..,"left":..,...}, ...]}.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class LayoutBuilder {
    /** Designer sizes are for a 320 x 480 dip screen; auto scale grows them on larger screens. */
    private static final double STANDARD_DIAGONAL = Math.sqrt(320 * 320 + 480 * 480);
    private static DisplayMetrics metrics;
    private static double autoScale = 1;

    /** A view as the designer scripts see it. */
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /** rate 0: no scaling; rate 1: sizes follow the screen diagonal in proportion. */
    public static void setScaleRate(double rate) {
        DisplayMetrics dm = metrics != null ? metrics : android.content.res.Resources.getSystem().getDisplayMetrics();
        double w = dm.widthPixels / dm.density, h = dm.heightPixels / dm.density;
        autoScale = 1 + rate * (Math.sqrt(w * w + h * h) / STANDARD_DIAGONAL - 1);
    }

    /** Scales position, size and text size of every view by the factor of the last setScaleRate. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double f = autoScale;
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.SetLayout((int) (w.getLeft() * f), (int) (w.getTop() * f), (int) (w.getWidth() * f), (int) (w.getHeight() * f));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
            }
        }
    }

    /** Loads the layout into parent; returns its views by lower-case name. */
    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, ViewGroup parent) {
        Context ctx = ba.context;
        String lname = name.toLowerCase(BA.cul);
        metrics = ctx.getResources().getDisplayMetrics();
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        try {
            JSONArray arr;
            try (InputStream in = ctx.getAssets().open(lname + ".bal")) {
                arr = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("views");
            }
            Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
            Class<?> targetClass = target != null ? target.getClass() : Class.forName(ba.className);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject p = arr.getJSONObject(i);
                String vname = p.getString("name");
                String key = vname.toLowerCase(BA.cul);
                ViewGroup into = parentGroup(p.optString("parent", ""), parent, views);
                BALayout.LayoutParams lp = new BALayout.LayoutParams(dip(p, "left", 0), dip(p, "top", 0),
                        dip(p, "width", 100), dip(p, "height", 50));
                String type = p.getString("type");
                if (type.equals("CustomView")) {
                    PanelWrapper base = new PanelWrapper();
                    base.Initialize(ba, "");
                    applyViewProps(ctx, base.getObject(), p);
                    LabelWrapper lbl = new LabelWrapper();
                    lbl.Initialize(ba, "");
                    applyTextProps(lbl.getObject(), p);
                    into.addView(base.getObject(), lp);
                    Object custom = createCustomView(ba, p, vname, base, lbl, ba.eventsTarget != null ? target : targetClass);
                    setField(targetClass, target, key, custom, base);
                    views.put(key, new ViewWrapperAndAnchor(base));
                } else {
                    ViewWrapper<?> w = newWrapper(type);
                    w.Initialize(ba, vname);
                    View v = w.getObject();
                    applyViewProps(ctx, v, p);
                    // the theme's padding (a button's, an edit field's) goes where it leaves no room for a line at the size the file gives
                    int line = v instanceof TextView ? ((TextView) v).getLineHeight() : 1;
                    if (v.getPaddingLeft() + v.getPaddingRight() >= lp.width || v.getPaddingTop() + v.getPaddingBottom() + line > lp.height)
                        v.setPadding(0, 0, 0, 0);
                    into.addView(v, lp);
                    if (w instanceof ScrollViewWrapper && p.has("innerHeight"))
                        ((ScrollViewWrapper) w).getPanel().setHeight(dip(p, "innerHeight", 0));
                    setField(targetClass, target, key, w, w);
                    views.put(key, new ViewWrapperAndAnchor(w));
                }
            }
            runDesignerScript(ba, lname, views, parent);
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new RuntimeException("Layout " + name + ": " + e, e);
        }
        return views;
    }

    private static int dip(JSONObject p, String key, double def) {
        return (int) Math.round(p.optDouble(key, def) * Common.Density);
    }

    private static ViewGroup parentGroup(String parentName, ViewGroup root, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        if (parentName.isEmpty())
            return root;
        ViewWrapperAndAnchor pa = views.get(parentName.toLowerCase(BA.cul));
        if (pa == null)
            throw new RuntimeException("Parent view not found (it must come first): " + parentName);
        if (pa.vw instanceof ScrollViewWrapper)
            return ((ScrollViewWrapper) pa.vw).getPanel().getObject();
        return (ViewGroup) pa.vw.getObject();
    }

    private static ViewWrapper<?> newWrapper(String type) {
        switch (type) {
            case "Panel": return new PanelWrapper();
            case "Label": return new LabelWrapper();
            case "Button": return new ButtonWrapper();
            case "EditText": return new EditTextWrapper();
            case "ImageView": return new ImageViewWrapper();
            case "ScrollView": return new ScrollViewWrapper();
            case "Spinner": return new SpinnerWrapper();
            case "CheckBox": return new CompoundButtonWrapper.CheckBoxWrapper();
            case "AVLoadingIndicator": return new de.donmanfred.AVLoadingIndicatorViewWrapper();
            default: throw new RuntimeException("Unknown view type: " + type);
        }
    }

    /** Makes the class module instance: _initialize(ba, callback, event name), then _designercreateview. */
    private static Object createCustomView(BA ba, JSONObject p, String vname, PanelWrapper base, LabelWrapper lbl,
                                           Object callback) throws ReflectiveOperationException, JSONException {
        Object custom = Class.forName(p.getString("class")).getDeclaredConstructor().newInstance();
        Map props = new Map();
        props.Initialize();
        for (Iterator<String> it = p.keys(); it.hasNext(); ) {
            String k = it.next();
            props.Put(k, p.get(k));
        }
        invoke(custom.getClass(), custom, "_initialize", ba, callback, vname);
        invoke(custom.getClass(), custom, "_designercreateview", base, lbl, props);
        return custom;
    }

    /** Runs the public method sub of cls (static when o is null) that takes as many arguments as given. */
    private static void invoke(Class<?> cls, Object o, String sub, Object... args) throws ReflectiveOperationException {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(sub) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(o, args);
                } catch (InvocationTargetException e) {
                    Throwable t = e.getCause();
                    throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
                }
                return;
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + sub);
    }

    /**
     * Sets the module field _key: to value (the wrapper or custom view) when the field's type takes it, else a new
     * wrapper of the field's own type on the same view. No such field: nothing to do.
     */
    private static void setField(Class<?> cls, Object target, String key, Object value, ViewWrapper<?> w)
            throws ReflectiveOperationException {
        Field f;
        try {
            f = cls.getField("_" + key);
        } catch (NoSuchFieldException e) {
            return;
        }
        boolean isStatic = Modifier.isStatic(f.getModifiers());
        if (!isStatic && target == null)
            return;
        Class<?> ft = f.getType();
        Object v;
        if (ft.isInstance(value))
            v = value;
        else if (ft.isInstance(w))
            v = w;
        else if (AbsObjectWrapper.class.isAssignableFrom(ft))
            v = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) ft.getDeclaredConstructor().newInstance(), w.getObject());
        else if (ft.isInstance(w.getObject()))
            v = w.getObject();
        else
            return;
        f.set(isStatic ? null : target, v);
    }

    private static void applyViewProps(Context ctx, View v, JSONObject p) throws JSONException, IOException {
        if (p.has("color") || p.has("cornerRadius")) {
            GradientDrawable g = new GradientDrawable();
            g.setColor(p.has("color") ? Color.parseColor(p.getString("color")) : Color.TRANSPARENT);
            g.setCornerRadius((float) p.optDouble("cornerRadius", 0) * Common.Density);
            v.setBackground(g);
        }
        if (p.has("image")) {
            Bitmap bmp;
            try (InputStream in = ctx.getAssets().open(p.getString("image"))) {
                bmp = BitmapFactory.decodeStream(in);
            }
            if (bmp == null)
                throw new IOException("Not an image: " + p.getString("image"));
            if (v instanceof ImageView) {
                ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) v).setImageBitmap(bmp);
            } else {
                v.setBackground(new BitmapDrawable(ctx.getResources(), bmp));
            }
        }
        if (!p.optBoolean("visible", true))
            v.setVisibility(View.GONE);
        if (!p.optBoolean("enabled", true))
            v.setEnabled(false);
        if (v instanceof TextView)
            applyTextProps((TextView) v, p);
    }

    private static void applyTextProps(TextView t, JSONObject p) throws JSONException {
        if (p.has("text"))
            t.setText(p.getString("text"));
        if (p.has("hint"))
            t.setHint(p.getString("hint"));
        if (p.has("textColor"))
            t.setTextColor(Color.parseColor(p.getString("textColor")));
        if (p.has("textSize"))
            t.setTextSize((float) p.getDouble("textSize"));
        if (p.has("gravity"))
            t.setGravity(gravity(p.getString("gravity")));
        if (p.has("typeface")) // "bold", else a font family such as "sans-serif-condensed"
            t.setTypeface(p.getString("typeface").equalsIgnoreCase("bold") ? Typeface.defaultFromStyle(Typeface.BOLD)
                    : Typeface.create(p.getString("typeface"), Typeface.NORMAL));
        if (p.has("inputType"))
            t.setInputType(inputType(p.getString("inputType")));
        if (p.has("singleLine"))
            t.setSingleLine(p.getBoolean("singleLine"));
    }

    /** "CENTER_VERTICAL|RIGHT": names of android.view.Gravity. */
    private static int gravity(String names) {
        int g = 0;
        for (String n : names.split("\\|")) {
            try {
                g |= android.view.Gravity.class.getField(n.trim().toUpperCase(BA.cul)).getInt(null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unknown gravity: " + n, e);
            }
        }
        return g;
    }

    private static int inputType(String name) {
        // Only number and password are known here, and any other name throws, whereas B4A's
        // designer also offers other EditText input types such as decimal numbers, phone, text and
        // none.
        switch (name.toUpperCase(BA.cul)) {
            case "NUMBER": return InputType.TYPE_CLASS_NUMBER;
            case "PASSWORD": return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            default: throw new RuntimeException("Unknown inputType: " + name);
        }
    }

    /** Runs designerscripts.LS_<name>.LS_general when the module's package has one. */
    private static void runDesignerScript(BA ba, String lname, LinkedHashMap<String, ViewWrapperAndAnchor> views,
                                          ViewGroup parent) throws ReflectiveOperationException {
        String cls = ba.className;
        String pkg = cls != null && cls.contains(".") ? cls.substring(0, cls.lastIndexOf('.')) : ba.context.getPackageName();
        Class<?> script;
        try {
            script = Class.forName(pkg + ".designerscripts.LS_" + lname);
        } catch (ClassNotFoundException e) {
            return;
        }
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        int width = lp != null && lp.width >= 0 ? lp.width : parent.getWidth();
        int height = lp != null && lp.height >= 0 ? lp.height : parent.getHeight();
        if (width == 0 && height == 0 && ba.vg != null) {
            // a panel that is not sized yet (loaded before it is added) takes the activity's size
            width = ba.vg.getWidth();
            height = ba.vg.getHeight();
        }
        // Only LS_general runs; the variant scripts that B4A also runs for the variant matching
        // the screen are never called in this stub.
        invoke(script, null, "LS_general", views, width, height, Common.Density);
    }
}
