package com.renvarel.alshamsco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SellsScreenTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    /** Signs in, waits for the logos the slips print, and opens the screen as its Intent does. */
    private static act_sells open() {
        Host.signIn("ali", "1234");
        Host.await(() -> Host.logo("samatel.jpg").exists() && Host.logo("noornet.jpg").exists());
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

    private static void enter(act_sells s, String count) {
        s._edittext1.setText(count);
        Host.click(s._btn_enter.getObject());
    }

    private static AlertDialog yes(act_sells s) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Host.click(s._btn_yes.getObject());
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Enters the count, confirms it and chooses the printer in the list. */
    private static void print(act_sells s, String count) {
        enter(s, count);
        Host.await(() -> s._panel2.getVisible());
        shadowOf(yes(s)).clickOnItem(0);
    }

    private static String utf8(Host.Printer p) {
        return new String(p.bytes(), StandardCharsets.UTF_8);
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void listsTheCategoriesAndPricesTheChosenOne() {
        act_sells s = open();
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
    public void enterAsksForConfirmationAndNoHidesIt() {
        act_sells s = open();
        enter(s, "3");
        Host.await(() -> s._panel2.getVisible());
        Host.click(s._btn_no.getObject());
        Host.await(() -> !s._panel2.getVisible());
        assertTrue(s._btn_enter.getVisible());
    }

    @Test
    public void yesPrintsTheChargeSlipsUpdatesTheInventoryAndBackClosesThePrinter() throws Exception {
        Host.Printer printer = new Host.Printer("BT-58", "00:11:22:33:44:55");
        act_sells s = open();
        print(s, "2");
        Host.await(() -> "240,500".equals(s._inventory_lbl.getText()));
        Host.await(() -> count(printer.text(), SellCardsTest.TRAILER) == 2);
        String out = printer.text();
        assertEquals(2, count(out, "SamaTel Card Sama 5000\nPin Code\n"));
        assertTrue(out.contains("\u001b!\u003052601815908301\u001b!\u0000\n"));
        assertTrue(out.contains("Serial: 1347712782\nExpiry: 2027-12-31\n"));
        assertTrue(utf8(printer).contains("Terminal Name: علي حسن\n"));
        Host.click(s._img_back.getObject());
        assertFalse(act_sells._printer1._isconnected());
        assertTrue(s.isFinishing());
        assertTrue(Host.top() instanceof act_home);
    }

    @Test
    public void priceFollowsUserThenAgentThenBasePriceForEachPick() {
        act_sells s = open();
        int[] ids = {2, 4, 3, 5, 1};
        String[] prices = {"9,600", "48,500", "25,000", "24,000", "4,750"};
        int[] positions = {1, 3, 2, 4, 0};
        for (int i = 0; i < positions.length; i++) {
            pick(s, positions[i]);
            assertEquals("سعر الكارت: " + prices[i], price(s));
            assertEquals(ids[i], act_sells._card_category_id);
        }
    }

    @Test
    public void countMustBeAboveZeroAndWithinThePrintLimit() {
        act_sells s = open();
        enter(s, "0");
        assertEquals("يجب أن يكون الرقم الذي تم إدخاله أكبر من صفر", toast());
        enter(s, "6");
        assertEquals("كمية الطباعة تتجاوز العدد المسموح وهو : 5", toast());
        enter(s, "");
        assertEquals("يجب أن يكون الرقم الذي تم إدخاله أكبر من صفر", toast());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertFalse(s._panel2.getVisible());
        enter(s, "5");
        Host.await(() -> s._panel2.getVisible());
    }

    @Test
    public void aCardOfTypeCardPrintsItsFourCodesForTheChosenCategory() throws Exception {
        Host.Printer printer = new Host.Printer("BT-58", "00:11:22:33:44:55");
        act_sells s = open();
        pick(s, 3);
        print(s, "1");
        Host.await(() -> "201,500".equals(s._inventory_lbl.getText()));
        Host.await(() -> count(printer.text(), SellCardsTest.TRAILER) == 1);
        String sep = "\u001b!\u0000\n--------------------------------\n\u001b!\u0000";
        assertTrue(printer.text().contains("NoorNet Card Noor 50\n\u001b!\u0000434134036573" + sep + "s22uaha8" + sep
                + "60 days" + sep + "NoorNet\u001b!\u0000\n"));
        assertTrue(printer.text().contains("Terminal ID: 1\n"));
        assertTrue(utf8(printer).contains("الدعم الفني: 07700000000"));
        assertEquals("تم إنهاء الاتصال.", s._label2.getText());
    }

    @Test
    public void bluetoothOffShowsAMessageAndNoServerAToast() throws Exception {
        Host.Printer printer = new Host.Printer("BT-58", "00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        act_sells s = open();
        enter(s, "1");
        Host.await(() -> s._panel2.getVisible());
        AlertDialog box = yes(s);
        assertEquals("يرجى تفعيل الـ (Bluetooth) وتوصيل الطابعة.", shadowOf(box).getMessage().toString());
        assertTrue(s._panel2.getVisible());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Host.api.stop();
        shadowOf(yes(s)).clickOnItem(0);
        Host.await(() -> toast().startsWith("اتصال الإنترنت الذي تستخدمه بطيء"));
        assertEquals(0, printer.bytes().length);
    }

    @Test
    public void noPrinterChosenShowsTheConnectionError() throws Exception {
        new Host.Printer("BT-58", "00:11:22:33:44:55");
        act_sells s = open();
        enter(s, "1");
        Host.await(() -> s._panel2.getVisible());
        AlertDialog list = yes(s);
        list.cancel();
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != list);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error connecting.", shadowOf(error).getTitle().toString());
        assertEquals("لم يتم اختيار طابعة.", shadowOf(error).getMessage().toString());
        assertFalse(act_sells._printer1._isconnected());
    }

    @Test
    public void anErrorReplyShowsItsFirstMessageAndPrintsNothing() throws Exception {
        Host.Printer printer = new Host.Printer("BT-58", "00:11:22:33:44:55");
        act_sells s = open();
        pick(s, 4);
        print(s, "1");
        Host.await(() -> "الكمية المتوفرة من هذا الكارت غير كافية".equals(toast()));
        assertEquals("250,000", s._inventory_lbl.getText());
        assertEquals(0, printer.bytes().length);
    }
}
