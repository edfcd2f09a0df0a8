/*
 * Robolectric tests that pin down the results the app's screens rely on from the stored user and
 * printer setting, from the static text, colour, date and network helpers in functions, and from
 * the view helpers applied to a launched act_setting screen. Each test begins from the fresh state
 * that setUp creates, then opens db instances through open() that share one store, so values
 * written through one instance are read back through a new one. View checks run against real
 * laid-out views, and they wait through Host wherever a helper finishes its work later.
 */
package com.renvarel.alshamsco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private BA ba;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        // Built on the Robolectric application context with the app's package name, so every db
        // and helper call in a test shares that one context.
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.renvarel.alshamsco", "test");
    }

    /**
     * Each call gives a new instance, which lets a test check that data written earlier survives
     * into another instance.
     */
    private db open() throws Exception {
        db d = new db();
        d._initialize(ba);
        return d;
    }

    /**
     * Every field is derived from id, so user(3, "ali") has password "p3", token "t3" and
     * inventory 3000, and two calls with the same arguments compare equal through fields().
     */
    private static db._user user(int id, String name) {
        db._user u = new db._user();
        u.Initialize();
        u.id = id;
        u.name = name;
        u.username = name + "_u";
        u.password = "p" + id;
        u.name_logo = "logo" + id;
        u.agent_photo = "photo" + id;
        u.token = "t" + id;
        u.inventory = id * 1000;
        return u;
    }

    /**
     * Fixes the field order that the expected lists below are written in.
     */
    private static List<Object> fields(db._user u) {
        return List.of(u.id, u.name, u.username, u.password, u.name_logo, u.agent_photo, u.token, u.inventory);
    }

    @Test
    public void usersAreKeptByIdAndTheNewestIsTheSignedInOne() throws Exception {
        db d = open();
        db._user none = d._getuser();
        assertTrue(none.IsInitialized);
        // With nothing stored, the test still expects an initialized record with zero numbers and
        // empty strings, not null.
        assertEquals(List.of(0, "", "", "", "", "", "", 0), fields(none));

        d._adduser(user(3, "ali"));
        d._adduser(user(3, "changed"));
        d._adduser(user(2, "sara"));
        // After ids 3, 3 and 2 are added, a fresh instance still returns the first id-3 record
        // ("ali", inventory 3000); the second add with id 3 changed nothing, and the later id 2
        // did not take its place.
        assertEquals(fields(user(3, "ali")), fields(open()._getuser()));

        // Removing an id that was never stored leaves the result unchanged.
        d._removeuser(9);
        assertEquals(3, d._getuser().id);
        d._removeuser(3);
        assertEquals(fields(user(2, "sara")), fields(d._getuser()));
        d._removeuser(2);
        // Once every user is removed, the result falls back to the empty record, with id 0.
        assertEquals(0, d._getuser().id);
    }

    @Test
    public void thePrinterSettingStartsEmptyAndKeepsWhatIsStored() throws Exception {
        db d = open();
        db._settingitem s = d._getsetting();
        assertEquals("", s.printer_name);
        assertEquals(0, s.active);
        d._update_setting("name", "XP-58");
        d._update_setting("active", 1);
        // Read through a new instance to show that both keys were stored and did not only live in
        // memory.
        s = open()._getsetting();
        assertEquals("XP-58", s.printer_name);
        assertEquals(1, s.active);
        d._update_setting("active", 0);
        assertEquals(0, d._getsetting().active);
        // Writing "active" alone must leave the stored name in place.
        assertEquals("XP-58", d._getsetting().printer_name);
    }

    @Test
    public void textHelpersGiveWhatTheirCallersUse() throws Exception {
        // Eastern Arabic and Persian digits both map to ASCII digits, while ASCII text and
        // separators pass through unchanged.
        assertEquals("0123456789 2024/05/01 x", functions._convertnumber(ba, "۰۱۲۳۴۵۶۷۸۹ ٢٠٢٤/٠٥/01 x"));
        assertEquals(12.0, Double.parseDouble(functions._convertnumber(ba, "١٢")), 0);

        assertEquals("250,000", functions._convertnumber2currency(ba, 250000));
        // The fraction is dropped, so 4750.4 shows as "4,750"; negatives keep their sign before
        // the grouped digits.
        assertEquals("4,750", functions._convertnumber2currency(ba, 4750.4));
        assertEquals("0", functions._convertnumber2currency(ba, 0));
        assertEquals("-1,500", functions._convertnumber2currency(ba, -1500));

        // Tags are removed and &nbsp; becomes a space, which is why the result starts with a space
        // and has two spaces between the words.
        assertEquals(" تم  شكرا\n", functions._removetags(ba, "<B class=\"a\">تم</B>&nbsp;شكرا\n"));
        assertEquals("SamaTel.jpg", functions._getfilenamefromurl(ba, "http://127.0.0.1:80/img/SamaTel.jpg"));
        assertEquals("logo.png", functions._getfilenamefromurl(ba, "logo.png"));
        assertEquals("", functions._correctnull(ba, null));
        assertEquals("", functions._correctnull(ba, ""));
        assertEquals("x", functions._correctnull(ba, "x"));

        assertEquals("#000000", functions._convertcolors(ba, String.valueOf(Color.BLACK)));
        assertEquals("#f80000", functions._convertcolors(ba, String.valueOf(Color.RED)));
        // "-1" is the int value of opaque white; a small positive value such as "12" gives an
        // empty string.
        assertEquals("#FFFFFF", functions._convertcolors(ba, "-1"));
        assertEquals("", functions._convertcolors(ba, "12"));

        // GregorianCalendar months count from zero, so 2 is March and 11 is December; 15:04 prints
        // as "03:04:05 PM" on a 12-hour clock.
        long afternoon = new GregorianCalendar(2024, 2, 5, 15, 4, 5).getTimeInMillis();
        long morning = new GregorianCalendar(2023, 11, 31, 9, 7, 0).getTimeInMillis();
        assertEquals("2024/03/05", functions._getdate(ba, afternoon));
        assertEquals("03:04:05 PM", functions._gettime(ba, afternoon));
        assertEquals("2023/12/31", functions._getdate(ba, morning));
        assertEquals("09:07:00 AM", functions._gettime(ba, morning));

        assertTrue(functions._checknetwork(ba));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the same helper must report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(functions._checknetwork(ba));
    }

    private static ConcreteViewWrapper wrap(View v) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(v);
        return w;
    }

    @Test
    public void viewHelpersWorkOnTheViewsOfARunningScreen() throws Exception {
        act_setting a = (act_setting) Host.launch(act_setting.class);
        BA aba = a.activityBA;
        ConcreteViewWrapper msg = wrap(a._lbl_refresh_msg.getObject());
        int l = msg.getLeft(), t = msg.getTop(), w = msg.getWidth(), h = msg.getHeight(), d = Common.DipToCurrent(5);
        functions._btn_effect(aba, msg);
        // With d equal to 5 dip, the view moves in by d on the left and top and loses 2d in width
        // and height, so it shrinks around its own centre.
        assertEquals(List.of(l + d, t + d, w - 2 * d, h - 2 * d), List.of(msg.getLeft(), msg.getTop(), msg.getWidth(), msg.getHeight()));
        // The shrink undoes itself later, so the test waits for the width to come back before it
        // checks the original bounds.
        Host.await(() -> msg.getWidth() == w);
        assertEquals(List.of(l, t, w, h), List.of(msg.getLeft(), msg.getTop(), msg.getWidth(), msg.getHeight()));

        functions._setpadding(aba, msg, 1, 2, 3, 4);
        View m = msg.getObject();
        assertEquals(List.of(1, 2, 3, 4), List.of(m.getPaddingLeft(), m.getPaddingTop(), m.getPaddingRight(), m.getPaddingBottom()));

        View panel = (View) a._printer_spinner.getObject().getParent();
        functions._setcornerradii(aba, wrap(panel), 1, 2, 3, 4, 5, 6, 7, 8);
        // Eight values, an x and a y radius for each corner, are applied as they are to a
        // GradientDrawable background.
        assertArrayEquals(new float[]{1, 2, 3, 4, 5, 6, 7, 8}, ((GradientDrawable) panel.getBackground()).getCornerRadii(), 0);
        View plain = new View(a);
        plain.setBackground(new ColorDrawable(Color.RED));
        functions._setcornerradii(aba, wrap(plain), 1, 2, 3, 4, 5, 6, 7, 8);
        // A ColorDrawable background is left as it was, without error.
        assertEquals(Color.RED, ((ColorDrawable) plain.getBackground()).getColor());

        CheckBox box = a._selprinter_acswitch.getObject();
        functions._setbuttontintlist(aba, wrap(box), Color.GRAY, Color.GREEN);
        ColorStateList tint = box.getButtonTintList();
        assertEquals(Color.GREEN, tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        // A state set that holds no enabled state falls through to the first colour given.
        assertEquals(Color.GRAY, tint.getColorForState(new int[0], 0));

        String lines = "سطر\nسطر\nسطر";
        int measured = new StringUtils().MeasureMultilineTextHeight(a._lbl_refresh_msg.getObject(), lines);
        // Expected to be about one and a half times the measured height of the lines, within a
        // tolerance of a tenth.
        assertEquals(1.5 * measured, Double.parseDouble(functions._textheight(aba, msg, lines)), 0.1 * measured);

        PanelWrapper red = new PanelWrapper();
        red.Initialize(aba, "");
        red.setColor(Color.RED);
        // AddView takes left, top, width and height, so the red panel is 50 by 20 and the image is
        // 25 by 10.
        a._activity.AddView(red.getObject(), 30, 40, 50, 20);
        ImageViewWrapper image = new ImageViewWrapper();
        image.Initialize(aba, "");
        a._activity.AddView(image.getObject(), 100, 300, 25, 10);
        // Layout has to finish before the capture, or the views would still have no size.
        Host.settle();
        functions._panelcapture(aba, red, image);
        Bitmap shot = ((BitmapDrawable) image.getObject().getDrawable()).getBitmap();
        // The capture is sized to the target image (25x10), not to the 50x20 panel, and its
        // corners and centre are all red.
        assertEquals(List.of(25, 10), List.of(shot.getWidth(), shot.getHeight()));
        for (int[] p : new int[][]{{0, 0}, {12, 5}, {24, 9}})
            assertEquals(Color.RED, shot.getPixel(p[0], p[1]));

        // With no virtual folder set, the name is lowercased and pointed into the APK's asset URL.
        assertEquals("file:///android_asset/help.html", functions._webviewassetfile(aba, "Help.HTML"));
        java.io.File dir = new java.io.File(File.getDirInternal(), "virtual");
        assertTrue(dir.mkdirs());
        File.virtualAssetsFolder = dir.toString();
        try {
            assertEquals("file://" + dir + "/splash.png", functions._webviewassetfile(aba, "splash.png"));
            assertTrue(new java.io.File(dir, "splash.png").length() > 0);
        } finally {
            // Reset in finally, because the static folder would otherwise send later tests to this
            // directory.
            File.virtualAssetsFolder = null;
        }
    }
}
