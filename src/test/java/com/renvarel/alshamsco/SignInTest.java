/*
 * Runs the sign-in path end to end under Robolectric. main hands over to act_login, which sends
 * the name and password; on success it stores the agent in db and opens act_home, which loads the
 * categories, companies and logos. Each test begins with Host.newProcess, and tests needing a
 * signed-in state go through Host.signIn. Results that arrive later are polled with Host.await
 * instead of being asserted at once.
 */
package com.renvarel.alshamsco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    @Test
    public void freshInstallShowsSplashThenLogin() {
        Host.launch(main.class);
        assertTrue(Host.top() instanceof act_login);
        // The first screen must finish itself once login is shown.
        assertTrue(Host.screens.get(0).get().isFinishing());
    }

    @Test
    public void emptyFieldsShowAMessageAndSendNothing() {
        Host.launch(main.class);
        act_login.mostCurrent._edit_name.setText("ali");
        // Only the name is filled, so the empty password must stop the request before it is sent,
        // leaving the button enabled.
        Host.click(act_login.mostCurrent._btn_enter.getObject());
        assertEquals("يرجى إدخال اسم المستخدم وكلمة المرور", ShadowToast.getTextOfLatestToast());
        assertTrue(act_login.mostCurrent._btn_enter.getEnabled());
        assertTrue(Host.top() instanceof act_login);
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        Host.launch(main.class);
        act_login.mostCurrent._edit_name.setText("ali");
        act_login.mostCurrent._edit_password.setText("0000");
        Host.click(act_login.mostCurrent._btn_enter.getObject());
        // The button is enabled again when the reply arrives, so waiting on it tells the test that
        // the server answered before the toast is read.
        Host.await(() -> act_login.mostCurrent._btn_enter.getEnabled());
        assertEquals("اسم المستخدم او كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.top() instanceof act_login);
    }

    @Test
    public void signInStoresTheAgentAndOpensHomeAfterTheCategories() throws Exception {
        Host.signIn("ali", "1234");
        db store = new db();
        // A db over main.processBA reads the same stored user that the app wrote.
        store._initialize(main.processBA);
        assertEquals("ali", store._getuser().username);
        assertEquals("علي حسن", act_home.mostCurrent._username_lbl.getText());
        assertEquals("250,000", act_home.mostCurrent._inventory_lbl.getText());
        assertTrue(main._card_category_list.getSize() > 0);
        // Logos are saved in the background, so the test waits for the file instead of asserting
        // at once.
        Host.await(() -> Host.logo("card_footer_sama 5000_samatel.jpg").exists());
    }

    @Test
    public void homeRefreshesTheAccountAndSavesTheLogos() throws Exception {
        Host.signIn("ali", "1234");
        Host.await(() -> Host.logo("samatel.jpg").exists() && Host.logo("user_1.jpg").exists());
        assertEquals(2, main._company_list.getSize());
        assertEquals(5, main._my.number_print_limit);
        // Setting "..." first proves that _update_inventory writes the label, rather than an
        // earlier value being left in place.
        act_home.mostCurrent._inventory_lbl.setText("...");
        act_home._update_inventory("1");
        assertEquals("1", act_home.mostCurrent._inventory_lbl.getText());
    }

    @Test
    public void logoutRemovesTheAgentAndShowsLogin() throws Exception {
        Host.signIn("ali", "1234");
        Host.click(Host.view("خروج"));
        assertTrue(Host.top() instanceof act_login);
        db store = new db();
        store._initialize(main.processBA);
        // After logout the stored user reads back with id 0.
        assertEquals(0, store._getuser().id);
    }

    @Test
    public void anEndedTokenSendsTheAgentBackToLogin() throws Exception {
        Host.signIn("ali", "1234");
        String old = main._my.token;
        // a newer login elsewhere ends this device's token
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(main._api_url + "login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("username=ali&password=1234".getBytes());
        assertEquals(200, c.getResponseCode());
        Host.screens.get(Host.screens.size() - 1).pause().resume();
        Host.await(() -> Host.top() instanceof act_login);
        // A non-empty old token shows that the first sign-in did receive one.
        assertFalse(old.isEmpty());
    }
}
