/*
 * Base class for the screen tests. It opens activities under Robolectric, taps views, and drains
 * the main looper so that ad, consent and dialog callbacks posted there run as they would on a
 * device. Every helper ends with settle. settleUntil repeats settle while a background progress
 * thread catches up. Started intents, the latest dialog and the stored consent choice are read
 * back through Robolectric shadows and the app's preferences.
 */
package com.eltara.airplanes_mod_mcpe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Drives the screens as a person does: open, tap, and let the posted ad callbacks run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String URL = "https://www.example.com/privacy-policy";

    /**
     * The MobileAds flags are static and outlive a test, so a noFill set in one test would
     * otherwise starve the ads of every test after it.
     */
    @After
    public void fillAdsAgain() {
        MobileAds.noFill = false;
        MobileAds.noShow = false;
    }

    /** Runs what is posted to the main looper, bounded so that an ad shown again and again ends. */
    static void settle() {
        ShadowLooper looper = shadowOf(getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            // Runs tasks one at a time, so tasks posted by a running task also run before the
            // looper counts as idle.
            looper.runOneTask();
        }
    }

    /** Settles until a progress thread has brought the screen to the state asked for. */
    static void settleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 4000 rounds of 5 ms each is about 20 seconds of sleeping, plus settle time,
        // before the test fails.
        for (int i = 0; i < 4000; i++) {
            settle();
            if (done.getAsBoolean()) {
                return;
            }
            // The sleep gives the background thread time to advance and post its next update.
            Thread.sleep(5);
        }
        fail("the screen never got there");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume. The settle then runs the
        // posted ad callbacks, so the screen is in its loaded state when it is returned.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** The four extras that a list hands on to the detail screens. */
    static Intent item(String group, String number, String label) {
        return new Intent().putExtra("N3pehjixf", group).putExtra("ga129vn", "for")
                .putExtra("Vwnzlw5xsrce0g", number).putExtra("evpugka4qidgm2c", label);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static Intent started(Activity activity) {
        // The shadow hands each started intent out once, so a second call gives the next one or
        // null; the assertNull checks rely on this.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps one option of the consent form that is showing; it is forgotten once answered. */
    static void pickInForm(int button) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting first means a later getLatestAlertDialog gives null unless a new form appears.
        ShadowAlertDialog.reset();
        form.getButton(button).performClick();
        settle();
    }

    /** Leaving shows the held interstitial first; the screen finishes once it is closed. */
    static void assertClosesAfterInterstitial(Activity activity, Runnable leave) {
        leave.run();
        // The dismissal is posted, so the screen must still be open at this point.
        assertFalse(activity.isFinishing());
        settle();
        assertTrue(activity.getClass().getSimpleName(), activity.isFinishing());
        assertNull(started(activity));
    }

    static Boolean storedPersonalized() {
        Context app = RuntimeEnvironment.getApplication();
        // getAll gives null for a key never written, where getBoolean would need a default; a test
        // can therefore tell "never stored" from false.
        return (Boolean) app.getSharedPreferences(ConsentActivity.PREFS_FILE, Context.MODE_PRIVATE)
                .getAll().get("q57e9ydm");
    }
}
