/*
 * Checks that every screen still works when the ad flags in MobileAds make ads misbehave. With
 * noFill set, each list and main screen must show its content, keep the banner gone and act on a
 * tap at once. When ads fill, finishing a detail screen must first show the held interstitial.
 * With noShow set, a failed show must not block leaving or moving on. The last test opens the
 * detail screens with only the label extra and checks that their picture has no bitmap.
 */
package com.eltara.airplanes_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the jobs rest on when no ad fills, when an ad is held at leaving or fails to show, and with
 * no picture.
 */
public class FallbackTest extends AppTest {

    /**
     * The four detail screens share the same banner and picture views, so one list drives the
     * checks over all of them.
     */
    private static final List<Class<? extends Activity>> DETAIL_SCREENS = Arrays.asList(
            ProgressActivity.class, AdLoadingActivity.class, PlaneLoaderActivity.class,
            AirplaneInfoActivity.class);

    /** With no fill the content shows, the banner stays hidden and a tap goes on at once. */
    private static void assertGoesOnAtOnce(Class<? extends Activity> screen, int button, Class<?> target) {
        Activity activity = open(screen);
        // The content view is shown even though the ad load failed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Im2nmr8c).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bannerAdView).getVisibility());
        tap(activity, button);
        // A null target means the button closes the screen instead of opening another.
        if (target == null) {
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        } else {
            // With no fill there is no interstitial to wait for, so the intent is there without a
            // settle.
            assertEquals(target.getName(), started(activity).getComponent().getClassName());
        }
    }

    @Test
    public void withNoFillEveryScreenStillWorks() {
        // The AppTest @After method clears this flag again after the test.
        MobileAds.noFill = true;
        assertGoesOnAtOnce(MainActivity.class, R.id.gottcs4, AdsMainActivity.class);
        assertGoesOnAtOnce(AdsMainActivity.class, R.id.noaquog7gc1ozcokt, ProgressActivity.class);
        assertGoesOnAtOnce(MenuActivity.class, R.id.Ai28kayl0, null);
        assertGoesOnAtOnce(BackAdActivity.class, R.id.Ai28kayl0, null);

        Activity selection = open(SelectionActivity.class);
        // SelectionActivity has its own layout, so its content is checked through menu_layout
        // instead.
        assertEquals(View.VISIBLE, selection.findViewById(R.id.menu_layout).getVisibility());
        tap(selection, R.id.button_1);
        assertEquals(ProgressActivity.class.getName(), started(selection).getComponent().getClassName());

        for (Class<? extends Activity> screen : DETAIL_SCREENS) {
            Activity detail = open(screen, item("1", "1", "Planes"));
            assertEquals(View.GONE, detail.findViewById(R.id.bannerAdView).getVisibility());
            // No ad is held, so finish closes the screen at once, with no settle.
            detail.finish();
            assertTrue(screen.getSimpleName(), detail.isFinishing());
        }
    }

    @Test
    public void finishWithAnAdHeldShowsItOnceThenCloses() {
        for (Class<? extends Activity> screen : DETAIL_SCREENS) {
            Activity detail = open(screen, item("1", "1", "Planes"));
            // Ads fill here by default, so each screen holds an interstitial when it is finished.
            assertClosesAfterInterstitial(detail, detail::finish);
        }
    }

    @Test
    public void anAdThatFailsToShowIsDroppedSoTheScreenStillCloses() {
        MobileAds.noShow = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        tap(main, R.id.gottcs4);
        // The show fails, and the screen must still move on once that posted failure runs.
        settle();
        assertEquals(AdsMainActivity.class.getName(), started(main).getComponent().getClassName());
        // Coming back shows the loading view again, so a new ad is requested after the failed one.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fixrxxgidkp0ph1).getVisibility());

        List<Class<? extends Activity>> screens = new ArrayList<>(DETAIL_SCREENS);
        screens.addAll(Arrays.asList(AdsMainActivity.class, MenuActivity.class,
                SelectionActivity.class, BackAdActivity.class));
        for (Class<? extends Activity> screen : screens) {
            // Every screen gets the item extras, including those that do not read them.
            Activity activity = open(screen, item("1", "1", "Planes"));
            activity.finish();
            settle();
            // The failed show is dropped and the finish still goes through.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void missingImageExtraLeavesThePictureEmpty() {
        // Only the label is given; with no group or number there is no picture to load.
        Intent noPicture = new Intent().putExtra("evpugka4qidgm2c", "Planes");
        for (Class<? extends Activity> screen : DETAIL_SCREENS) {
            Activity detail = open(screen, noPicture);
            ImageView picture = detail.findViewById(R.id.vshafbhxoxa8);
            // The cast would throw if the view held another kind of drawable, so the screens must
            // set a BitmapDrawable whose bitmap is null.
            assertNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        }
    }
}
