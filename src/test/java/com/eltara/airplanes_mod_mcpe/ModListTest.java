/*
 * Checks the three list screens and the screen that only closes. Each of the six buttons of a list
 * must start ProgressActivity with that list's group, the fixed "for" value, the button's number
 * from 1 to 6 and the list's label string. Each close button must first show the held
 * interstitial, then finish the screen without starting another. The helpers go through AppTest's
 * open, tap and settle.
 */
package com.eltara.airplanes_mod_mcpe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** The three lists of six mods and the screen that only closes. */
public class ModListTest extends AppTest {

    /**
     * The order matters: the button at index i must hand on number i + 1.
     */
    private static final int[] BUTTONS = {R.id.noaquog7gc1ozcokt, R.id.Ldiabaiuuvtm2phds,
            R.id.o3zq19e6, R.id.jbjnmgnqozi, R.id.ynpmnasg5meosc, R.id.Nb3dukx};
    /**
     * SelectionActivity uses its own button ids, in the same order.
     */
    private static final int[] SELECTION_BUTTONS = {R.id.button_1, R.id.button_2, R.id.button_3,
            R.id.button_4, R.id.button_5, R.id.button_6};

    private static void assertOpensItems(Class<? extends Activity> screen, int[] buttons,
            String group, int label) {
        Activity list = open(screen);
        for (int i = 0; i < 6; i++) {
            tap(list, buttons[i]);
            // The start may wait on posted ad callbacks, so the intent is read only after a
            // settle.
            settle();
            Intent next = started(list);
            assertEquals(ProgressActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(group, next.getStringExtra("N3pehjixf"));
            assertEquals("for", next.getStringExtra("ga129vn"));
            // For i = 0 this expects "1", and for i = 5 it expects "6".
            assertEquals(String.valueOf(i + 1), next.getStringExtra("Vwnzlw5xsrce0g"));
            assertEquals(list.getString(label), next.getStringExtra("evpugka4qidgm2c"));
        }
    }

    private static void assertClosesAfterInterstitial(Class<? extends Activity> screen, int close) {
        Activity activity = open(screen);
        // Wraps the shared check in a close-button tap, so leaving goes through the screen's own
        // button instead of finish().
        assertClosesAfterInterstitial(activity, () -> tap(activity, close));
    }

    @Test
    public void eachListButtonOpensItsMod() {
        // AdsMainActivity hands on group "1", MenuActivity group "2" and SelectionActivity group
        // "3".
        assertOpensItems(AdsMainActivity.class, BUTTONS, "1", R.string.xisu8w13xbirxhsc);
        assertOpensItems(MenuActivity.class, BUTTONS, "2", R.string.Hfgfuqwbrdu);
        assertOpensItems(SelectionActivity.class, SELECTION_BUTTONS, "3", R.string.detail_extra);
    }

    @Test
    public void closeButtonsShowTheInterstitialThenFinish() {
        assertClosesAfterInterstitial(AdsMainActivity.class, R.id.Ai28kayl0);
        assertClosesAfterInterstitial(MenuActivity.class, R.id.Ai28kayl0);
        assertClosesAfterInterstitial(SelectionActivity.class, R.id.close_button);
        assertClosesAfterInterstitial(BackAdActivity.class, R.id.Ai28kayl0);
    }
}
