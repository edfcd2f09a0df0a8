/*
 * Tests the printer-settings screen under Robolectric. Paired Bluetooth devices are set on the
 * shadow adapter, and the screen is reached from home or launched directly. The tests then read
 * the spinner items, the refresh message and the setting row that db stores. Each test starts from
 * Host.newProcess. The helpers read act_setting.mostCurrent, so they only work once a setting
 * screen has been launched.
 */
package com.renvarel.alshamsco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * The placeholder that is always the first spinner item; choosing it and clicking the switch
     * stores an empty printer name and active 0.
     */
    private static final String NONE = "اختر الطابعة";

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    /**
     * The tests set bond state and enabled state on this adapter's shadow, and the screen's list
     * and message follow them.
     */
    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * A separate db over its own process BA, so a test can seed settings before the screen
     * launches and read back what the switch stored.
     */
    private static db store() throws Exception {
        db d = new db();
        d._initialize(new BA(RuntimeEnvironment.getApplication(), null, null, "com.renvarel.alshamsco", "test"));
        return d;
    }

    /**
     * Copies the spinner items in display order, by index up to getSize.
     */
    private static List<String> items() {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < act_setting.mostCurrent._printer_spinner.getSize(); i++)
            out.add(act_setting.mostCurrent._printer_spinner.GetItem(i));
        return out;
    }

    private static void choose(String item) {
        Spinner sp = act_setting.mostCurrent._printer_spinner.getObject();
        // The item must be in the list, since indexOf gives -1 for a missing one.
        sp.setSelection(items().indexOf(item));
        Host.settle();
    }

    private static String message() {
        return act_setting.mostCurrent._lbl_refresh_msg.getText();
    }

    /** refresh_img, laid out right after lbl_refresh_msg. */
    private static void refresh() {
        // Relies on layout order: the refresh image must be the next child after the message label
        // in the same parent, so reordering the layout breaks this lookup.
        View msg = act_setting.mostCurrent._lbl_refresh_msg.getObject();
        ViewGroup back = (ViewGroup) msg.getParent();
        Host.click(back.getChildAt(back.indexOfChild(msg) + 1));
    }

    @Test
    public void choosingAPairedPrinterAndSwitchingItOnStoresIt() throws Exception {
        // The printer's device is one bonded device and MTP-II is the other, so the list holds
        // NONE plus two names.
        Host.Printer printer = new Host.Printer("XP-58", "00:11:22:33:44:55");
        BluetoothDevice other = adapter().getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(other).setName("MTP-II");
        shadowOf(other).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter()).setBondedDevices(Set.of(printer.device, other));
        Host.signIn("ali", "1234");
        Host.click(Host.view("الإعدادات"));
        assertTrue(Host.top() instanceof act_setting);
        // Only the first item is checked by position; the rest are compared as a set because
        // Set.of gives the bonded devices no fixed order.
        assertEquals(NONE, items().get(0));
        assertEquals(Set.of(NONE, "XP-58", "MTP-II"), Set.copyOf(items()));
        assertEquals("عدد الأجهزة المقترنة: 2", message());

        // Choosing alone stores nothing here; the switch click is what saves the name and active
        // 1, read back through a fresh db.
        choose("MTP-II");
        Host.click(act_setting.mostCurrent._selprinter_acswitch.getObject());
        db._settingitem s = store()._getsetting();
        assertEquals("MTP-II", s.printer_name);
        assertEquals(1, s.active);

        // With one bonded device left, the refreshed list has a fixed order and can be compared as
        // a List.
        shadowOf(adapter()).setBondedDevices(Collections.singleton(printer.device));
        refresh();
        assertEquals(List.of(NONE, "XP-58"), items());
        assertEquals("عدد الأجهزة المقترنة: 1", message());
    }

    @Test
    public void theSavedChoiceIsShownAndRefreshTellsWhyNothingIsListed() throws Exception {
        // Seeds name and active before launch, so the screen must open with XP-58 selected and the
        // switch checked.
        new Host.Printer("XP-58", "00:11:22:33:44:55");
        db d = store();
        d._update_setting("name", "XP-58");
        d._update_setting("active", 1);
        Host.launch(act_setting.class);
        act_setting a = act_setting.mostCurrent;
        assertEquals("XP-58", a._printer_spinner.getSelectedItem());
        assertTrue(a._selprinter_acswitch.getChecked());

        // Clicking the checked switch with NONE chosen clears the stored choice to an empty name
        // and active 0.
        choose(NONE);
        Host.click(a._selprinter_acswitch.getObject());
        assertEquals("", d._getsetting().printer_name);
        assertEquals(0, d._getsetting().active);

        // With no bonded devices only NONE remains and the message asks for pairing; with
        // Bluetooth off the message asks to enable it instead.
        shadowOf(adapter()).setBondedDevices(Collections.emptySet());
        refresh();
        assertEquals(List.of(NONE), items());
        assertEquals("لا توجد طابعات مقترنة، قم بإقران الطابعة من إعدادات البلوتوث", message());
        shadowOf(adapter()).setEnabled(false);
        refresh();
        assertEquals("يرجى تفعيل البلوتوث ثم التحديث", message());
    }

    /** LoadLayout places the views where LS_setting puts them, and a click runs the view's sub. */
    @Test
    public void theLayoutFollowsItsDesignerScriptAndClicksReachTheSubs() {
        Host.launch(act_setting.class);
        act_setting a = act_setting.mostCurrent;
        // Expected boxes come from the root size, truncated to int; for w=320 the label's left is
        // 32 and its width is (int)(288.0-32.0)=256.
        int w = a.layout.getWidth(), h = a.layout.getHeight();
        // Density turns the dip sizes into pixels: the panel is 60 dip high, the spinner 61 dip
        // and the switch 70 dip wide.
        float scale = Common.Density;
        assertTrue(w > 0 && h > 0);
        View label = Host.view("الإعدادات");
        int lw = (int) (0.9 * w - 0.1 * w);
        assertEquals(List.of((int) (0.1 * w), (int) (0.1 * h), lw, (int) (0.085 * h)), box(label));
        View spinner = a._printer_spinner.getObject();
        View panel = (View) spinner.getParent();
        // The panel's top sits 3% of the height below the label's bottom edge.
        int panelTop = (int) (label.getTop() + label.getHeight() + 0.03 * h);
        assertEquals(List.of((int) (0.1 * w), panelTop, lw, (int) (60 * scale)), box(panel));
        // The spinner takes the panel width minus the switch, and the switch starts at x=sw; with
        // lw=256 and density 1, sw=186 and the switch spans 186 to 256.
        int sw = (int) (lw - 70 * scale);
        assertEquals(List.of(0, 0, sw, (int) (61 * scale)), box(spinner));
        assertEquals(List.of(sw, 0, (int) (70 * scale), (int) (60 * scale)), box(a._selprinter_acswitch.getObject()));

        ViewGroup back = (ViewGroup) panel.getParent();
        // The back image is taken to be the child right after the label, and its sub must finish
        // the activity.
        Host.click(back.getChildAt(back.indexOfChild(label) + 1)); // img_back
        assertTrue(a.isFinishing());
    }

    /**
     * Left and top are relative to the view's parent, so nested views are checked against their
     * own panel.
     */
    private static List<Integer> box(View v) {
        return List.of(v.getLeft(), v.getTop(), v.getWidth(), v.getHeight());
    }
}
