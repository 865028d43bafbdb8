package com.eltara.airplanes_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;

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
        assertEquals(screen.getClass().getSimpleName(), Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
    }

    /** Picks a choice in the form that is showing and checks that it is stored. */
    private static void answerForm(String screen, int button, boolean personalized) {
        settle();
        pickInForm(button);
        assertEquals(screen, personalized, storedPersonalized());
    }

    @Test
    public void privacyPolicyOpensFromTheButtonAndEveryMenu() {
        Activity main = open(MainActivity.class);
        tap(main, R.id.gregqmp);
        assertOpensPrivacyPolicy(main);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen, item("1", "1", "Planes"));
            shadowOf(activity).clickMenuItem(R.id.An97xlwbzuwrni);
            assertOpensPrivacyPolicy(activity);
        }
    }

    @Test
    public void consentCanBeChangedFromTheButtonAndEveryMenu() {
        Activity main = open(MainActivity.class);
        tap(main, R.id.Z3cxd4vgch1p);
        answerForm("main button", DialogInterface.BUTTON_NEGATIVE, false);
        boolean personalized = true;
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen, item("1", "1", "Planes"));
            shadowOf(activity).clickMenuItem(R.id.Lcr3g4up06);
            answerForm(screen.getSimpleName(), personalized ? DialogInterface.BUTTON_POSITIVE
                    : DialogInterface.BUTTON_NEGATIVE, personalized);
            personalized = !personalized;
        }
    }
}
