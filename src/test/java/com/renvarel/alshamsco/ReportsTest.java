package com.renvarel.alshamsco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    /** A server-side call with the agent's token (setup, as another device of the agent would do it). */
    private static String post(String call, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(main._api_url + call + "?token=" + main._my.token).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static act_reports openReports() throws Exception {
        Host.signIn("ali", "1234");
        post("print", "card_id=1&serial_count=2");
        post("print", "card_id=3&serial_count=1&sell_type=share");
        Host.click(Host.view("التقارير"));
        Host.await(() -> Host.top() instanceof act_reports && act_reports.mostCurrent != null
                && act_reports.mostCurrent._btn_enter.IsInitialized());
        return act_reports.mostCurrent;
    }

    @Test
    public void explore() throws Exception {
        act_reports r = openReports();
        System.out.println("TEXTS " + Host.texts(r));
        Host.click(r._anotherdatepicker2._field.getObject());
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        System.out.println("ENTER " + r._btn_enter.getEnabled());
        Host.click(r._btn_enter.getObject());
        Host.await(() -> r._scrollview1.getVisible());
        System.out.println("TEXTS " + Host.texts(r));
    }
}
