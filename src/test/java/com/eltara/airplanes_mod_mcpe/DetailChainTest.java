/*
 * Walks one mod through its detail screens, from ProgressActivity to AdLoadingActivity,
 * PlaneLoaderActivity and AirplaneInfoActivity. runBarsThenNext taps start, waits on the progress
 * thread until both bars report 100% and the next button appears, then taps next and checks that
 * the four item extras reach the following screen unchanged. Each test feeds the intent one screen
 * starts into the next one, so the extras travel as they would in use. The last two tests answer
 * the rating dialog that the first ProgressActivity of a test shows, and check what each answer
 * leads to.
 */
package com.eltara.airplanes_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chain of detail screens that a mod opens, and the rating prompt on its first screen. */
public class DetailChainTest extends AppTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Start runs both bars to the end, then next hands the item on to the following screen. */
    private static Intent runBarsThenNext(Activity screen, int start) throws InterruptedException {
        View next = screen.findViewById(R.id.kvgtb3bzduk);
        // Next must stay hidden until the bars finish, so it cannot be tapped early.
        assertEquals(View.INVISIBLE, next.getVisibility());
        tap(screen, start);
        // Start is disabled while the bars run, which keeps a second tap from starting another
        // run.
        assertFalse(screen.findViewById(start).isEnabled());
        settleUntil(() -> next.getVisibility() == View.VISIBLE);
        assertEquals("100% OK", text(screen, R.id.Napmpkgzsvwczaa));
        assertEquals("100% OK", text(screen, R.id.bwosjput4be));
        // This bar must reach exactly 100, not just show the text.
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.Zazrmqsvyc8j)).getProgress());
        View banner = screen.findViewById(R.id.bannerAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        tap(screen, R.id.kvgtb3bzduk);
        // The banner is hidden as soon as next is tapped, before any ad callback runs.
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(screen.findViewById(start).isEnabled());
        // The next screen starts only after the posted ad callbacks run, so nothing is read before
        // this settle.
        settle();
        Intent handedOn = started(screen);
        for (String extra : new String[] {"N3pehjixf", "ga129vn", "Vwnzlw5xsrce0g", "evpugka4qidgm2c"}) {
            // The message names the extra that did not pass through unchanged.
            assertEquals(extra, screen.getIntent().getStringExtra(extra), handedOn.getStringExtra(extra));
        }
        return handedOn;
    }

    @Test
    public void progressScreenShowsTheModAndHandsItOn() throws Exception {
        Activity progress = open(ProgressActivity.class, item("2", "3", "Jets"));
        assertTrue(text(progress, R.id.Zy21zxufg3dxt).endsWith(" Jets"));
        ImageView picture = progress.findViewById(R.id.vshafbhxoxa8);
        // With group "2" and number "3", the screen must show exactly the pixels of this asset;
        // sameAs compares size, configuration and every pixel.
        assertTrue(BitmapFactory.decodeStream(progress.getAssets().open("img/ydpi3pd0q2for3.jpg"))
                .sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));

        Intent next = runBarsThenNext(progress, R.id.d6kntns4vbgp);
        assertEquals(AdLoadingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loadingScreensLeadToTheInfoScreen() throws Exception {
        Activity loading = open(AdLoadingActivity.class, item("3", "6", "Helicopters"));
        Intent next = runBarsThenNext(loading, R.id.Wmcmqfpg);
        assertEquals(PlaneLoaderActivity.class.getName(), next.getComponent().getClassName());

        // The intent the previous screen started is reused here, so the extras under test are the
        // ones that screen handed on.
        Activity planeLoader = open(PlaneLoaderActivity.class, next);
        next = runBarsThenNext(planeLoader, R.id.Cazvq5bago7jt);
        assertEquals(AirplaneInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void infoScreenRunsItsBarThenOffersClose() throws Exception {
        // Only create runs here, so the close button can be checked as hidden before the screen is
        // started and resumed.
        ActivityController<AirplaneInfoActivity> controller =
                Robolectric.buildActivity(AirplaneInfoActivity.class, item("1", "4", "Planes")).create();
        Activity info = controller.get();
        View title = info.findViewById(R.id.xm2c4xtlyt7mvho);
        View close = info.findViewById(R.id.Ai28kayl0);
        assertEquals(View.INVISIBLE, close.getVisibility());
        controller.start().resume();
        settleUntil(() -> close.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, title.getVisibility());
        // The label must sit inside the title, with a space on each side.
        assertTrue(text(info, R.id.xm2c4xtlyt7mvho).contains(" Planes "));
        assertEquals("100% OK", text(info, R.id.Napmpkgzsvwczaa));
        tap(info, R.id.Ai28kayl0);
        // Closing waits for the posted ad callback, so the screen is finishing only after this
        // settle.
        settle();
        assertTrue(info.isFinishing());
    }

    private static void rate(float stars) {
        // The rating prompt is an appcompat AlertDialog, unlike the consent form, which is read
        // through ShadowAlertDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) prompt.findViewById(R.id.jdurxehlstbm8j)).setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void ratingPromptAsksOnceAndOpensTheStoreForFourStars() {
        Activity progress = open(ProgressActivity.class, item("1", "1", "Planes"));
        rate(4);
        // Four stars open the store page of this package through a market URI.
        assertEquals("market://details?id=com.eltara.airplanes_mod_mcpe", started(progress).getDataString());

        // After the reset, only a dialog shown by the second open would be found.
        ShadowDialog.reset();
        open(ProgressActivity.class, item("1", "2", "Planes"));
        // The second ProgressActivity of the same test shows no prompt, so the prompt is asked
        // once.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowRatingOnlyThanks() {
        Activity progress = open(ProgressActivity.class, item("1", "1", "Planes"));
        rate(3);
        // Three stars start nothing and only show the thank-you toast.
        assertNull(started(progress));
        assertEquals(progress.getString(R.string.V7krretbkalcqktn), ShadowToast.getTextOfLatestToast());
    }
}
