/*
 * Drives MainActivity through its loading state, its four navigation buttons and its exit button.
 * The screen shows a loading view until the posted ad callbacks run; after that the content and
 * banner appear. The first navigation tap after each load waits for the interstitial, and later
 * taps start their screen at once. Pausing and resuming loads a new interstitial, so the next
 * first tap waits again.
 */
package com.eltara.airplanes_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTest {

    @Test
    public void buttonsOpenTheFourScreensAfterOneInterstitial() {
        // Built without a settle, so the loading state can be seen before any posted callback
        // runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity main = controller.get();
        View loading = main.findViewById(R.id.fixrxxgidkp0ph1);
        View content = main.findViewById(R.id.Im2nmr8c);
        View banner = main.findViewById(R.id.bannerAdView);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        settle();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The first tap waits for the interstitial; it is shown once, so the next tap goes at once.
        tap(main, R.id.gottcs4);
        // The banner is hidden at the tap itself, before the interstitial runs.
        assertEquals(View.GONE, banner.getVisibility());
        // Nothing starts until the posted interstitial callbacks run.
        assertNull(started(main));
        settle();
        assertEquals(AdsMainActivity.class.getName(), started(main).getComponent().getClassName());
        tap(main, R.id.szchurlwhgnfo7a);
        // This tap starts its screen with no settle, because the interstitial was already used.
        assertEquals(MenuActivity.class.getName(), started(main).getComponent().getClassName());

        // Coming back loads a new interstitial.
        controller.pause().resume();
        // Resuming shows the loading view again while the new interstitial loads.
        assertEquals(View.VISIBLE, loading.getVisibility());
        settle();
        tap(main, R.id.Gmcndcm);
        assertNull(started(main));
        settle();
        assertEquals(SelectionActivity.class.getName(), started(main).getComponent().getClassName());
        tap(main, R.id.boxdagnuy2nwtvtwf);
        assertEquals(BackAdActivity.class.getName(), started(main).getComponent().getClassName());

        tap(main, R.id.Ao79aejg);
        // This button finishes MainActivity without starting another screen.
        assertTrue(main.isFinishing());
    }
}
