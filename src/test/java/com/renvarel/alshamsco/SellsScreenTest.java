package com.renvarel.alshamsco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SellsScreenTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    private static act_sells open(String user, String pass) {
        Host.signIn(user, pass);
        File dir = new File(anywheresoftware.b4a.objects.streams.File.getDirInternal() + "/" + main._logo_path);
        Host.await(() -> new File(dir, "samatel.jpg").exists() && new File(dir, "noornet.jpg").exists());
        Host.launch(act_sells.class);
        return act_sells.mostCurrent;
    }

    private static void pick(act_sells s, int position) {
        s._spinner1.getObject().setSelection(position);
        Host.settle();
    }

    private static String price(act_sells s) {
        return s._lbl_price.getText();
    }

    /** Types a count and presses print. */
    private static void enter(act_sells s, String count) {
        s._edittext1.setText(count);
        Host.click(s._btn_enter.getObject());
    }

    private static void confirm(act_sells s, String count) {
        enter(s, count);
        Host.await(() -> s._panel2.getVisible());
        Host.click(s._btn_yes.getObject());
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void listsTheCategoriesAndPricesTheChosenOne() {
        act_sells s = open("ali", "1234");
        Spinner sp = s._spinner1.getObject();
        assertEquals(5, sp.getCount());
        assertEquals("Sama 5000-SamaTel", sp.getItemAtPosition(0));
        assertEquals("Noor 25-NoorNet", sp.getItemAtPosition(2));
        assertEquals("سعر الكارت: 4,750", price(s));
        assertEquals("250,000", s._inventory_lbl.getText());
        pick(s, 2);
        assertEquals("سعر الكارت: 25,000", price(s));
        assertEquals(3, act_sells._card_category_id);
    }

    @Test
    public void enterChecksTheCountAndAsksForConfirmation() {
        act_sells s = open("ali", "1234");
        enter(s, "3");
        Host.await(() -> s._panel2.getVisible());
        Host.click(s._btn_no.getObject());
        Host.await(() -> !s._panel2.getVisible());
    }

    @Test
    public void yesPrintsTheChosenChargeCardsAndUpdatesTheInventory() throws Exception {
        Host.Printer printer = new Host.Printer("BT-58", "00:11:22:33:44:55");
        act_sells s = open("ali", "1234");
        confirm(s, "2");
        Host.await(() -> printer.text().contains("Serial: 1161973069"));
        String out = printer.text();
        assertTrue(out.contains("SamaTel Card Sama 5000\nPin Code\n"));
        assertTrue(out.contains("52601815908301"));
        assertTrue(out.contains("Serial: 1347712782\nExpiry: 2027-12-31\n"));
        assertEquals("240,500", s._inventory_lbl.getText());
    }
}
