package com.eltara.airplanes_mod_mcpe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as a launcher does and settles consent through the form. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSettlesConsentAndOpensMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity consent = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(getMainLooper()).idle();

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Intent next = shadowOf(consent).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(consent.isFinishing());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Im2nmr8c).getVisibility());
        assertTrue(main.findViewById(R.id.gottcs4).isShown());
    }
}
