/*
 * Starts the app through whatever activity the manifest declares as launcher and answers the
 * consent form it shows. Choosing personalized ads stores true, finishes the launcher and opens
 * MainActivity with its content showing. Choosing non-personalized ads stores false. A second
 * launch in the same test then shows no form and goes straight to MainActivity with the choice
 * unchanged.
 */
package com.eltara.airplanes_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as a launcher does and settles consent through the form. */
public class LaunchTest extends AppTest {

    private static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is read from the package manager instead of being named, so the test
        // follows the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return open(launcher, launch);
    }

    @Test
    public void launcherSettlesConsentAndOpensMainScreen() throws Exception {
        Activity consent = launch();
        pickInForm(DialogInterface.BUTTON_POSITIVE);
        Intent next = started(consent);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(consent.isFinishing());
        // Compares against a boxed Boolean, so a value that was never stored (null) fails as well
        // as false.
        assertEquals(true, storedPersonalized());
        Activity main = open(MainActivity.class, next);
        assertEquals(View.VISIBLE, main.findViewById(R.id.Im2nmr8c).getVisibility());
        // isShown also requires every parent to be visible, so this checks the whole path up to
        // the window.
        assertTrue(main.findViewById(R.id.gottcs4).isShown());
    }

    @Test
    public void nonPersonalizedChoiceIsStoredAndTheNextLaunchSkipsTheForm() throws Exception {
        Activity first = launch();
        pickInForm(DialogInterface.BUTTON_NEGATIVE);
        Intent next = started(first);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, storedPersonalized());

        Activity second = launch();
        // pickInForm reset the dialog shadow, so null here means the second launch never showed
        // the form.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), started(second).getComponent().getClassName());
        // Even with consent already known, the launcher finishes itself once it has started
        // MainActivity.
        assertTrue(second.isFinishing());
        assertEquals(false, storedPersonalized());
    }
}
