package com.renvarel.alshamsco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SellCardsTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    @Test
    public void explore() throws Exception {
        Host.signIn("ali", "1234");
        Host.click(Host.view("شراء كروت"));
        System.out.println("TOP " + Host.top() + " " + Host.texts(Host.top()));
        Host.await(() -> Host.texts(Host.top()).contains("SamaTel"));
        Host.click((android.view.View) Host.view("SamaTel").getParent());
        System.out.println("TOP " + Host.top() + " " + Host.texts(Host.top()));
        Host.await(() -> act_cardcategory.mostCurrent._card_list.getSize() > 0);
        System.out.println("TOP " + Host.top() + " " + Host.texts(Host.top()) + " " + act_cardcategory.mostCurrent._card_list.getObject());
    }
}
