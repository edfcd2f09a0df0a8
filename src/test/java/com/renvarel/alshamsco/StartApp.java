/*
 * Runs the app as a single test. After a fresh process it launches main and, through
 * Host.onScreen, draws each screen reached into a numbered PNG under target/screens and prints its
 * visible texts. When the user property is set, it fills and submits the login form (password
 * defaults to empty). It then waits until the app leaves login or the button is enabled again
 * after a failed attempt.
 */
package com.renvarel.alshamsco;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches main against the API stand-in, follows what the app starts and, for
 * each screen reached, prints its visible texts and writes target/screens/NN-name.png. With -Duser=.. -Dpassword=..
 * it also signs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Numbers the screenshots in the order the screens appear, starting at 01.
     */
    private int count;

    @Test
    public void start() throws Exception {
        Host.newProcess();
        File dir = new File("target/screens");
        dir.mkdirs();
        Host.onScreen = a -> show(a, dir);
        try {
            Host.launch(main.class);
            String user = System.getProperty("user");
            if (user != null && Host.top() instanceof act_login) {
                act_login.mostCurrent._edit_name.setText(user);
                act_login.mostCurrent._edit_password.setText(System.getProperty("password", ""));
                Host.click(act_login.mostCurrent._btn_enter.getObject());
                Host.await(() -> !(Host.top() instanceof act_login) || act_login.mostCurrent._btn_enter.getEnabled());
            }
        } finally {
            // onScreen is static on Host, so it is cleared even on failure to keep later tests
            // from writing screenshots.
            Host.onScreen = null;
        }
    }

    private void show(Activity a, File dir) {
        View root = a.getWindow().getDecorView();
        // Math.max keeps the size at least 1, because createBitmap throws on a zero width or
        // height, as a view not yet laid out can have.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // For example, the third screen reached, act_login, is written as 03-act_login.png.
        File png = new File(dir, String.format("%02d-%s.png", ++count, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("== " + a.getClass().getSimpleName() + " (" + png + ")");
        // Newlines are flattened, so each text prints on a single line.
        for (String t : Host.texts(a))
            System.out.println("   " + t.replace('\n', ' '));
    }
}
