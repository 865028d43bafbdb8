/*
 * Checks that every screen after the launcher offers a way to the privacy policy and a way to
 * change ad consent. The privacy policy entry must start an ACTION_VIEW intent for the URL in
 * AppTest. The consent entry opens the form. answerForm picks an option, reads back the stored
 * choice, and resumes the screen so that its next ad request can be checked for the matching npa
 * extra. MainActivity also has buttons for both entries.
 */
package com.eltara.airplanes_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The privacy policy and consent entries that every screen after the launcher offers. */
public class MenuTest extends AppTest {

    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            MainActivity.class, AdsMainActivity.class, MenuActivity.class, SelectionActivity.class,
            BackAdActivity.class, ProgressActivity.class, AdLoadingActivity.class,
            PlaneLoaderActivity.class, AirplaneInfoActivity.class);

    private static void assertOpensPrivacyPolicy(Activity screen) {
        Intent view = started(screen);
        // The screen name is the assert message, so a failure shows which screen fell short.
        assertEquals(screen.getClass().getSimpleName(), Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
    }

    /**
     * Picks a choice in the form that is showing and checks that it is stored and that the screen's
     * next ad request follows it.
     */
    private static void answerForm(ActivityController<? extends Activity> screen, int button,
            boolean personalized) {
        String name = screen.get().getClass().getSimpleName();
        // Runs the posted tasks first, so the form is on screen when it is picked.
        settle();
        pickInForm(button);
        assertEquals(name, personalized, storedPersonalized());
        // Resuming makes the screen load an ad again, and MobileAds.lastRequest then holds that
        // request.
        screen.pause().resume();
        Bundle extras = MobileAds.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class);
        // A non-personalized choice must add npa "1"; a personalized one must add either no extras
        // or no npa key.
        assertEquals(name, personalized ? null : "1", extras == null ? null : extras.getString("npa"));
    }

    @Test
    public void privacyPolicyOpensFromTheButtonAndEveryMenu() {
        Activity main = open(MainActivity.class);
        tap(main, R.id.gregqmp);
        assertOpensPrivacyPolicy(main);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen, item("1", "1", "Planes"));
            // Reaches the privacy policy through the options menu item, not a button.
            shadowOf(activity).clickMenuItem(R.id.An97xlwbzuwrni);
            assertOpensPrivacyPolicy(activity);
        }
    }

    @Test
    public void consentCanBeChangedFromTheButtonAndEveryMenu() {
        // With no fill no ad is held, so every resume requests a new one.
        MobileAds.noFill = true;
        // setup() without a settle; answerForm runs the pending callbacks itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.Z3cxd4vgch1p);
        answerForm(main, DialogInterface.BUTTON_NEGATIVE, false);
        // The answer flips on each screen: MainActivity positive, AdsMainActivity negative, and so
        // on. A value stored by the previous screen would therefore fail the check.
        boolean personalized = true;
        for (Class<? extends Activity> screen : SCREENS) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen, item("1", "1", "Planes")).setup();
            shadowOf(controller.get()).clickMenuItem(R.id.Lcr3g4up06);
            answerForm(controller, personalized ? DialogInterface.BUTTON_POSITIVE
                    : DialogInterface.BUTTON_NEGATIVE, personalized);
            personalized = !personalized;
        }
    }
}
