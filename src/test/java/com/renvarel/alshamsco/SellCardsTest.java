package com.renvarel.alshamsco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SellCardsTest {
    static final String TRAILER = "\u001b%\u0000"; // the last command of each printed serial

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    private static act_cardcategory open(String user, String pass, String company) {
        Host.signIn(user, pass);
        return go(company);
    }

    /** From home, once the images the slips read are saved: the companies, then the given one. */
    private static act_cardcategory go(String company) {
        Host.await(() -> Host.logo(company.toLowerCase() + ".jpg").exists() && Host.logo("user_" + main._my.id + ".jpg").exists()
                && Host.logo("").list((d, n) -> n.startsWith("card_footer_")).length == 5);
        Host.click(Host.view("شراء كروت"));
        Host.await(() -> Host.texts(Host.top()).contains(company));
        return company(company);
    }

    private static void storePrinter(int active) throws Exception {
        db store = new db();
        store._initialize(main.processBA);
        store._update_setting("name", "MTP-II");
        store._update_setting("active", active);
    }

    private static act_cardcategory company(String name) {
        Host.click((View) Host.view(name).getParent());
        Host.await(() -> act_cardcategory.mostCurrent != null && act_cardcategory._enable_back);
        return act_cardcategory.mostCurrent;
    }

    /** The card images of the list (their tag is the position). */
    private static ArrayList<ImageView> cards(View v, ArrayList<ImageView> out) {
        if (v instanceof ImageView && v.getTag() instanceof Integer)
            out.add((ImageView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                cards(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static ImageView card(act_cardcategory a, int position) {
        return cards(a._recycler.getObject(), new ArrayList<>()).get(position);
    }

    private static int width(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }

    /** Taps the card, types the count and presses the button (print, share or SMS). */
    private static void ask(act_cardcategory a, int position, String count, String button) {
        Host.click(card(a, position));
        a._edittext1.setText(count);
        Host.click(Host.view(button));
    }

    private static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return t;
    }

    private static AlertDialog dialog() {
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** What the printer got, each GS v 0 raster given as [IMG bytes-a-row x rows] (or "blank]" without a black dot). */
    private static String slip(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 29 && i + 7 < b.length && b[i + 1] == 'v' && b[i + 2] == '0') {
                int w = (b[i + 4] & 255) | (b[i + 5] & 255) << 8, h = (b[i + 6] & 255) | (b[i + 7] & 255) << 8;
                boolean ink = false;
                for (int j = i + 8; j < Math.min(b.length, i + 8 + w * h); j++) // a raster may still be arriving
                    ink |= b[j] != 0;
                out.writeBytes(("[IMG " + w + "x" + h + (ink ? "]" : " blank]")).getBytes());
                i += 7 + w * h;
            } else
                out.write(b[i]);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String printed(Host.Printer p, int serials) {
        Host.await(() -> slip(p.bytes()).split(TRAILER, -1).length == serials + 1);
        return slip(p.bytes());
    }

    private static void inOrder(String s, String... parts) {
        int at = 0;
        for (String part : parts) {
            int i = s.indexOf(part, at);
            assertTrue("missing after " + at + ": " + part + "\n" + s, i >= 0);
            at = i + part.length();
        }
    }

    /** A call to the API as another client. */
    private static String post(String call, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(main._api_url + call).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String serverInventory() throws Exception {
        return post("info?token=" + main._my.token, "").replaceAll(".*\"inventory\":(\\d+).*", "$1");
    }

    @Test
    public void aCompanyListsItsCardsWithImagePriceAndInventory() {
        act_cardcategory a = open("ali", "1234", "SamaTel");
        assertEquals("250,000", a._inventory_lbl.getText());
        assertEquals(2, cards(a._recycler.getObject(), new ArrayList<>()).size()); // Sama 25000 has no serials
        Host.await(() -> width(card(a, 0)) == 120 && width(card(a, 1)) == 120); // the server's card images
        Host.click(card(a, 0));
        assertTrue(a._sell_pnl.getVisible());
        assertEquals("سعر الكارت: 4,750", a._lbl_price.getText());
        Host.click(a._exit_sell_btn.getObject());
        Host.click(a._img_back.getObject());
        assertEquals(List.of("الشركات", "SamaTel", "NoorNet"), Host.texts(Host.top()));
    }

    @Test
    public void thePriceIsTheUserThenAgentThenBasePrice() {
        act_cardcategory a = open("ali", "1234", "SamaTel");
        Host.click(card(a, 1));
        assertEquals("سعر الكارت: 9,600", a._lbl_price.getText());
        Host.click(a._exit_sell_btn.getObject());
        Host.click(a._img_back.getObject());
        act_cardcategory b = company("NoorNet");
        Host.click(card(b, 0));
        assertEquals("سعر الكارت: 25,000", b._lbl_price.getText());
        Host.click(b._exit_sell_btn.getObject());
        Host.click(card(b, 1));
        assertEquals("سعر الكارت: 48,500", b._lbl_price.getText());
    }

    @Test
    public void printsTheCardsOnThePrinterPickedFromTheList() throws Exception {
        Host.Printer p = new Host.Printer("MTP-II", "00:11:22:33:44:55");
        act_cardcategory a = open("ali", "1234", "SamaTel");
        ask(a, 0, "2", "طباعة");
        Host.click(a._btn_yes.getObject());
        AlertDialog pick = dialog();
        assertEquals("MTP-II", pick.getListView().getAdapter().getItem(0));
        shadowOf(pick).clickOnItem(0);
        String s = printed(p, 2);
        inOrder(s, "\u001b@", "[IMG 48x110]", "Terminal ID: 1\n", "Order Number: 101\n", "[IMG 48x110]", "Sama 5000\n",
                "Serial: 1347712782\n", "Expiry: 2027-12-31\n", "Pin Code", "52601815908301", "[IMG 48x110]",
                "شكرا لتعاملكم معنا\n للشحن اطلب *133*الرقم#", TRAILER,
                "Order Number: 102\n", "Serial: 1161973069\n", "61318609139099", "شكرا لتعاملكم معنا", TRAILER);
        assertEquals("240,500", a._inventory_lbl.getText());
        assertFalse(a._sell_pnl.getVisible());
        p.attach();
        ask(a, 1, "1", "طباعة"); // the next sale reconnects
        Host.click(a._btn_yes.getObject());
        shadowOf(dialog()).clickOnItem(0);
        inOrder(printed(p, 3), TRAILER, TRAILER, "Order Number: 109\n", "Sama 10000\n", "36671276842684", TRAILER);
        assertEquals("230,900", a._inventory_lbl.getText());
    }

    @Test
    public void aCardSlipReachesTheStoredPrinterAsEscPos() throws Exception {
        Host.Printer p = new Host.Printer("MTP-II", "00:11:22:33:44:55");
        Host.signIn("ali", "1234");
        storePrinter(1);
        act_cardcategory a = go("NoorNet");
        ask(a, 0, "1", "طباعة");
        Host.click(a._btn_yes.getObject());
        String s = printed(p, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no picker
        byte[] b = p.bytes();
        assertTrue(b[0] == 27 && b[1] == '@');
        inOrder(s, "[IMG 48x110]", "Terminal ID: 1\n", "Order Number: 115\n", "[IMG 48x110]", "Noor 25\n",
                "\u001b!\u0020305217088972\u001b!\u0000\n", "ahvr7j28", "30 days", "NoorNet\u001b!\u0000\n", "[IMG 48x110]",
                "الدعم الفني: 07700000000", TRAILER);
        assertEquals("تمت الطباعة بشكل صحيح", toast());
        assertEquals("225,000", a._inventory_lbl.getText());
    }

    @Test
    public void theCountMustBeAboveZeroWithinTheLimitAndOneToShare() throws Exception {
        act_cardcategory a = open("ali", "1234", "SamaTel");
        Host.click(card(a, 0));
        a._edittext1.setText("3");
        assertTrue(a._btn_enter.getEnabled() && a._share_photo.getEnabled() && a._btn_sms.getEnabled());
        a._edittext1.setText("");
        assertFalse(a._btn_enter.getEnabled() || a._share_photo.getEnabled() || a._btn_sms.getEnabled());
        a._edittext1.setText("0");
        Host.click(Host.view("طباعة"));
        assertEquals("يجب أن يكون الرقم الذي تم إدخاله أكبر من صفر", toast());
        a._edittext1.setText("6");
        Host.click(Host.view("طباعة"));
        assertEquals("كمية الطباعة تتجاوز العدد المسموح وهو : 5", toast());
        a._edittext1.setText("2");
        Host.click(Host.view("مشاركة"));
        assertEquals("لا يمكنك مشاركة اكثر من كارت واحد", toast());
        Host.click(Host.view("رسالة"));
        assertEquals("لا يمكنك مشاركة اكثر من كارت واحد", toast());
        assertFalse(a._confirm_pnl.getVisible());
        a._edittext1.setText("٥"); // Arabic-Indic 5
        Host.click(Host.view("طباعة"));
        assertTrue(a._confirm_pnl.getVisible());
        assertEquals("هل أنت متأكد من عملية الطباعة؟", a._label4.getText());
        Host.click(Host.view("لا"));
        Host.await(() -> a._sell_form_pnl.getVisible() && !a._confirm_pnl.getVisible() && a._exit_sell_btn.getVisible());
        assertEquals("250000", serverInventory());
    }

    @Test
    public void bluetoothOffShowsTheMessageAndSellsNothing() throws Exception {
        Host.Printer p = new Host.Printer("MTP-II", "00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        act_cardcategory a = open("ali", "1234", "SamaTel");
        ask(a, 0, "1", "طباعة");
        Host.click(a._btn_yes.getObject());
        assertEquals("يرجى تفعيل الـ (Bluetooth) وتوصيل الطابعة.", shadowOf(dialog()).getMessage().toString());
        assertEquals(0, p.bytes().length);
        assertEquals("250000", serverInventory());
    }

    @Test
    public void anInactiveStoredPrinterIsPickedAndACancelledPickSellsNothing() throws Exception {
        Host.Printer p = new Host.Printer("MTP-II", "00:11:22:33:44:55");
        Host.signIn("ali", "1234");
        storePrinter(0);
        act_cardcategory a = go("SamaTel");
        ask(a, 0, "1", "طباعة");
        Host.click(a._btn_yes.getObject());
        AlertDialog pick = dialog();
        pick.cancel();
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != pick);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error connecting.", shadowOf(error).getTitle().toString());
        assertEquals("لم يتم اختيار طابعة.", shadowOf(error).getMessage().toString());
        assertFalse(a._sell_pnl.getVisible());
        assertEquals(0, p.bytes().length);
        assertEquals("250000", serverInventory());
    }

    @Test
    public void refusedSalesShowTheServersMessage() throws Exception {
        Host.Printer p = new Host.Printer("MTP-II", "00:11:22:33:44:55");
        act_cardcategory a = open("sara", "5678", "NoorNet");
        // another agent buys the last Noor 25 cards meanwhile
        String ali = post("login", "username=ali&password=1234").replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        post("print?token=" + ali, "card_id=3&serial_count=5");
        post("print?token=" + ali, "card_id=3&serial_count=1");
        ask(a, 0, "1", "مشاركة");
        Host.click(a._btn_yes.getObject());
        Host.await(() -> "الكمية المتوفرة من هذا الكارت غير كافية".equals(toast()));
        Host.click(Host.view("إغلاق"));
        ask(a, 1, "1", "طباعة");
        Host.click(a._btn_yes.getObject());
        shadowOf(dialog()).clickOnItem(0);
        Host.await(() -> "رصيدك غير كاف لاتمام العملية".equals(toast()));
        assertEquals(0, p.bytes().length);
        assertEquals("30,000", a._inventory_lbl.getText());
    }

    @Test
    public void shareSendsTheCardImageWithItsSerialAndCode() throws Exception {
        act_cardcategory a = open("ali", "1234", "SamaTel");
        ask(a, 0, "1", "مشاركة");
        assertEquals("هل انت متأكد من مشاركة الكارت وارساله؟", a._label4.getText());
        Host.click(a._btn_yes.getObject());
        Host.await(() -> a._share_serial_label.getText().equals("1347712782") && width(a._card_img_share.getObject()) == 120);
        assertTrue(a._share_card_pnl.getObject().isShown());
        assertEquals("52601815908301", a._share_code_lbl.getText());
        assertEquals("245,250", a._inventory_lbl.getText());
        Host.click(Host.view("مشاركة"));
        File jpg = new File(anywheresoftware.b4a.objects.streams.File.getDirRootExternal(), "share_card_1347712782.jpg");
        byte[] b = Files.readAllBytes(jpg.toPath());
        assertTrue(b[0] == (byte) 0xFF && b[1] == (byte) 0xD8);
        assertEquals(a._share_panel.getWidth(), BitmapFactory.decodeByteArray(b, 0, b.length).getWidth());
        Intent chooser = Host.outside.get(Host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(jpg), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Pin Code : 52601815908301\n ارسل بواسطة : علي حسن", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void smsOpensWithThePinSerialAndAgent() throws Exception {
        act_cardcategory a = open("ali", "1234", "SamaTel");
        ask(a, 0, "1", "رسالة");
        assertEquals("هل انت متأكد من ارسال المعلومات عبر رسالة نصية؟", a._label4.getText());
        Host.click(a._btn_yes.getObject());
        Host.await(() -> !Host.outside.isEmpty());
        Intent sms = Host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertEquals("SamaTel Sama 5000\nPIN: 52601815908301\nSN: 1347712782\n ارسل بواسطة : علي حسن",
                sms.getStringExtra("sms_body"));
        assertEquals("245,250", a._inventory_lbl.getText());
    }
}
