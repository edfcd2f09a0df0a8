package com.renvarel.alshamsco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private static final DateTimeFormatter FIELD = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    /** The agent's sales, made server-side with the agent's token: two charge serials printed, a card shared. */
    private static void sell() throws Exception {
        Host.signIn("ali", "1234");
        post("print", "card_id=1&serial_count=2");
        post("print", "card_id=3&serial_count=1&sell_type=share");
    }

    private static String post(String call, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(main._api_url + call + "?token=" + main._my.token).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static act_reports open() {
        Host.click(Host.view("التقارير"));
        Host.await(() -> Host.top() instanceof act_reports && act_reports.mostCurrent != null
                && act_reports.mostCurrent._btn_enter.IsInitialized());
        return act_reports.mostCurrent;
    }

    /** Taps the date field, sets the calendar to the day and presses OK. */
    private static void pick(anotherdatepicker field, LocalDate day) {
        Host.click(field._field.getObject());
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        Host.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void enter(act_reports r) {
        Host.click(r._btn_enter.getObject());
        Host.await(() -> !r._loading.getVisible());
    }

    private static String shown(act_reports r) {
        return String.join("\n", Host.texts(r));
    }

    /** The row icon whose sale has this id (its tag starts with "id#"). */
    private static ImageView icon(View v, int id) {
        if (v instanceof ImageView && String.valueOf(v.getTag()).startsWith(id + "#"))
            return (ImageView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView f = icon(((ViewGroup) v).getChildAt(i), id);
                if (f != null)
                    return f;
            }
        return null;
    }

    private static Bitmap image(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static String utf8(Host.Printer p) {
        return new String(p.bytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void enterListsEverySaleOfTheRange() throws Exception {
        sell();
        act_reports r = open();
        assertFalse(r._btn_enter.getEnabled());
        pick(r._anotherdatepicker1, today);
        pick(r._anotherdatepicker2, today);
        enter(r);
        assertEquals(3, r._scrollview1.getPanel().getObject().getChildCount());
        String s = shown(r);
        assertTrue(s, s.contains("1347712782    |    " + today + " ") && s.contains("1161973069    |    " + today + " "));
        assertTrue(s, s.contains("305217088972    |    " + today + " ") && s.contains("Noor 25 NoorNet (SHARE)"));
        assertTrue(s, s.contains("Sama 5000 SamaTel (PRINT)"));
        assertTrue(r._print_icon.getEnabled());
    }

    @Test
    public void printIconPrintsTheList() throws Exception {
        sell();
        act_reports r = open();
        pick(r._anotherdatepicker2, today);
        enter(r);
        Host.Printer p = new Host.Printer("PT-210", "00:11:22:33:44:55");
        Host.click(r._print_icon.getObject());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.await(() -> utf8(p).contains("| 115\n"));
        String t = utf8(p);
        assertTrue(t.indexOf("\u001dv0") >= 0 && t.indexOf("\u001dv0") < t.indexOf("علي حسن\n"));
        assertTrue(t, t.contains(today.format(FIELD) + " | " + today.format(FIELD) + "\n"));
        assertTrue(t, t.contains("(3)\n") && t.contains("1347712782 | Sama 5000 SamaTel\n") && t.contains(today + " "));
        assertTrue(t, t.contains("| 101\n") && t.contains("| 102\n") && t.contains("305217088972 | Noor 25 NoorNet\n"));
    }

    @Test
    public void rowIconReprintsTheSaleOnceOnTheStoredPrinter() throws Exception {
        sell();
        Host.Printer p = new Host.Printer("PT-210", "00:11:22:33:44:55");
        db store = new db();
        store._initialize(main.processBA);
        store._update_setting("name", "PT-210");
        store._update_setting("active", 1);
        Host.await(() -> Host.logo("samatel.jpg").exists() && Host.logo("user_1.jpg").exists());
        act_reports r = open();
        pick(r._anotherdatepicker2, today);
        enter(r);
        ImageView icon = icon(r._scrollview1.getObject(), 101);
        Bitmap normal = image(icon);
        Host.click(icon);
        Host.await(() -> utf8(p).contains("---------------2---------------\n"));
        String t = utf8(p);
        assertTrue(t, t.contains("Terminal ID: 1\n") && t.contains("Order Number: 101\n") && t.contains("Sama 5000\n"));
        assertTrue(t, t.contains("Serial: 1347712782\n") && t.contains("52601815908301") && t.contains("Expiry: 2027-12-31"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(icon.isEnabled() || image(icon).sameAs(normal));
        assertTrue(post("re_print", "card_id=1&serial_id=101").contains("لا يمكن اعادة طباعة"));
        enter(r);
        ImageView done = icon(r._scrollview1.getObject(), 101), other = icon(r._scrollview1.getObject(), 102);
        assertFalse(done.isEnabled());
        assertTrue(other.isEnabled() && image(other).sameAs(normal) && !image(done).sameAs(normal));
    }

    @Test
    public void anInactiveStoredPrinterIsChosenAndACardReprintsItsFourCodes() throws Exception {
        sell();
        Host.Printer p = new Host.Printer("PT-210", "00:11:22:33:44:55");
        db store = new db();
        store._initialize(main.processBA);
        store._update_setting("name", "PT-210");
        store._update_setting("active", 0);
        Host.await(() -> Host.logo("noornet.jpg").exists() && Host.logo("user_1.jpg").exists());
        act_reports r = open();
        pick(r._anotherdatepicker2, today);
        enter(r);
        Host.click(icon(r._scrollview1.getObject(), 115));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.await(() -> utf8(p).contains("---------------2---------------\n"));
        String t = utf8(p);
        assertTrue(t, t.contains("Order Number: 115\n") && t.contains("Noor 25\n") && !t.contains("Pin Code"));
        assertTrue(t, t.contains("305217088972") && t.contains("ahvr7j28") && t.contains("30 days") && t.contains("NoorNet\u001b!"));
    }

    /** 480x720 is 1.5 times the designer's diagonal: views grow by 1 + 0.3 x 0.5, once. */
    @Test
    @Config(qualifiers = "w480dp-h720dp")
    public void theLayoutScalesItsOwnSizesOnce() {
        Host.signIn("ali", "1234");
        act_reports r = open();
        assertEquals(List.of(57, 57), List.of(r._loading.getWidth(), r._loading.getHeight()));
    }

    @Test
    public void imgBackAndTheBackKeyReturnHome() throws Exception {
        Host.signIn("ali", "1234");
        act_reports r = open();
        Host.click(r._img_back.getObject());
        assertTrue(Host.top() instanceof act_home);
        act_reports again = open();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle();
        assertTrue(again.isFinishing());
        assertTrue(Host.top() instanceof act_home);
    }

    @Test
    public void thePickersGateEnterAndSetTheRangeAsked() throws Exception {
        sell();
        act_reports r = open();
        LocalDate from = today.minusDays(3);
        pick(r._anotherdatepicker1, from);
        assertFalse(r._btn_enter.getEnabled());
        assertEquals(from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), r._anotherdatepicker1._getdate());
        assertEquals(from.format(FIELD), r._anotherdatepicker1._field.getText());
        // cancelling the second calendar still enables Enter; the second date stays today
        Host.click(r._anotherdatepicker2._field.getObject());
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(r._btn_enter.getEnabled());
        enter(r);
        assertEquals(3, r._scrollview1.getPanel().getObject().getChildCount());
        pick(r._anotherdatepicker2, today.minusDays(1));
        enter(r);
        assertFalse(shown(r), shown(r).contains("1347712782"));
        assertTrue(r._print_icon.getEnabled());
    }

    @Test
    public void failuresShowTheirMessages() throws Exception {
        sell();
        act_reports r = open();
        pick(r._anotherdatepicker2, today);
        enter(r);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Host.click(r._print_icon.getObject());
        assertEquals("يرجى تفعيل الـ (Bluetooth) وتوصيل الطابعة.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ImageView icon = icon(r._scrollview1.getObject(), 101);
        Host.click(icon);
        assertTrue(icon.isEnabled());
        // a printer is paired but none is chosen
        new Host.Printer("PT-210", "00:11:22:33:44:55");
        Host.click(r._print_icon.getObject());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        Host.settle();
        assertEquals("لم يتم اختيار طابعة.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Host.api.stop();
        Host.click(r._btn_enter.getObject());
        Host.await(() -> "اتصال الإنترنت الذي تستخدمه بطيء ولا يمكن تحميل البيانات، يرجى اعادة المحاولة !"
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
