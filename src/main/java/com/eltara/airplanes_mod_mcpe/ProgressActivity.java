/*
 * Shows an item's name and an image from the app's assets, then plays two randomly timed progress
 * bars on a background thread before offering a next button. The next button copies the incoming
 * extras into an intent for AdLoadingActivity and shows an interstitial ad first; the ad callbacks
 * then call proceedAfterAd, which either starts that intent or closes the screen, depending on
 * launchResultOnFinish. finish is overridden so that leaving the screen also shows a loaded
 * interstitial before closing. Ad requests are non-personalized unless the stored consent flag,
 * which ConsentActivity writes, is true. The options menu opens the privacy page or lets the user
 * change consent, and a rating dialog may appear once.
 */
package com.eltara.airplanes_mod_mcpe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class ProgressActivity extends AppCompatActivity {

    /**
     * These four values come from the launching intent. They build the asset image path, and the
     * next button passes them on under the same extra keys.
     */
    String itemName;
    String imageKeyPart2;
    String imageKeyPart1;
    String imageKeyPart3;

    /**
     * Built only by the next button; proceedAfterAd starts it when launchResultOnFinish is true.
     */
    private Intent resultIntent;
    private InterstitialAd interstitialAd;
    /**
     * Chooses what happens after an interstitial closes or fails. The next button sets it to true,
     * and finish sets it to false.
     */
    private boolean launchResultOnFinish;
    /**
     * Created with the activity on the main thread, so runnables posted from the progress thread
     * update views on the UI thread.
     */
    private Handler uiHandler = new Handler();
    private TextView percentText;
    private TextView percentText2;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private Button startButton;
    private Button nextButton;
    private TextView itemNameText;
    /**
     * Incremented by the background thread and read by posted UI runnables. Each posted task reads
     * the field when it runs, so it shows the count at that moment.
     */
    private int progress1 = 0;
    private int progress2 = 0;
    private ConsentForm consentForm;
    /**
     * Holds the value stored under PERSONALIZED_KEY (default true), read in onCreate. A choice
     * made in this screen's consent form sets it too, so it applies to the next requests.
     */
    private boolean personalizedAds;
    private static final String PERSONALIZED_KEY = "q57e9ydm";
    private static final String SHARED_MYPREFS_RTNG_SHWD = "Fk3eqtjrfh65wqo";
    public static final String MYPREFS_RTNG = "nqvgrwqlm3dypvy";
    /**
     * Same file and key as ConsentActivity, so the consent choice made there is read here.
     */
    public static final String PREFS_FILE = "vmxmdn5bnjmzbofee";
    /**
     * A separate file that holds only the flag recording that the rating dialog was shown.
     */
    public static final String RATING_PREFS_FILE = "sriayj33d";        //for storing shared_prefs in the app context
    private AdView mAdView;
    private static final String RATED_FLAG_KEY = "Pfh3vfvihz7";        //shared_prefs_ key for feedback flag




    /**
     * Loads one interstitial asynchronously. The banner is loaded only after the interstitial
     * request has either loaded or failed.
     */
    private void requestNewInterstitial() {

        AdRequest interstitialAdRequest;

        // Without consent, the "npa"=1 extra asks AdMob for non-personalized ads; banner requests
        // use the same rule.
        if (personalizedAds) {
            interstitialAdRequest = new AdRequest.Builder().build();

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitialAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        InterstitialAd.load(this,
                getString(R.string.C5ir9bp9ghevljk1),
                interstitialAdRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError interAdError) {

                        // A failed load leaves no ad, so showInterstitial and finish skip straight
                        // to their fallback.
                        interstitialAd = null;

                        loadBanner();

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd iAd) {

                        interstitialAd = iAd;
                        // The callback is attached before any show, so the dismissal and failure
                        // events always reach proceedAfterAd.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(
                                            AdError interAdError) {
                                        // Called when fullscreen content failed to show.

                                        interstitialAd = null;
                                        // If the ad can't be shown, navigation still happens, so
                                        // the user is not stuck.
                                        proceedAfterAd();

                                    }

                                    // Dismissal resumes the action that triggered the ad, either
                                    // opening the next screen or closing.
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.

                                        proceedAfterAd();

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.

                                        interstitialAd = null;
                                    }
                                });

                        // The banner is requested once the interstitial is ready.
                        loadBanner();

                    }
                });
    }

    /**
     * The banner is hidden before the full-screen ad. Without a loaded ad, the action goes ahead
     * at once.
     */
    private void showInterstitial() {

        mAdView.setVisibility(View.GONE);

        if (interstitialAd != null) {

            interstitialAd.show(this);

        } else {

            proceedAfterAd();

        }
    }



    /**
     * Stores the user's choice and sets personalizedAds to it. Ads already loaded are not
     * reloaded.
     */
    private void showConsentForm() {

        // Uses the same privacy-policy string that the options menu opens in a browser.
        URL privacyUrl = null;

        try {
            privacyUrl = new URL(getString(R.string.Bkhqksympyepw7g));
        } catch (MalformedURLException e) {
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.

                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Updating the field here makes interstitials and banners requested later
                        // follow the new choice.
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(PREFS_FILE, MODE_PRIVATE).edit()
                                    .putBoolean(PERSONALIZED_KEY, true).commit();
                        } else {
                            //non-personalized or unknown
                            getSharedPreferences(PREFS_FILE, MODE_PRIVATE).edit()
                                    .putBoolean(PERSONALIZED_KEY, false).commit();
                        }
                    }

                    // On error nothing is stored, so the previous consent setting stays in force.
                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.

                    }
                })
                .build();

        consentForm.load();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Once an ad has been shown its reference is cleared, so returning to this screen loads a
        // fresh one.
        if (interstitialAd == null) {

            requestNewInterstitial();

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.eyymzn7jfblqt, menu);
        return true;
    }


    /**
     * Called once an interstitial has closed, failed to show, or was never loaded.
     */
    private void proceedAfterAd() {

        if (launchResultOnFinish) {

            // Starts the next screen without finishing this one, so it stays on the back stack.
            startActivity(resultIntent);

        } else {

            // Reaches the overridden finish. By then interstitialAd is null, because it was
            // cleared on show or on failure, or never loaded, so the activity really closes. For
            // example: back press, finish, ad shown and cleared, ad dismissed, proceedAfterAd,
            // finish again, super.finish.
            finish();

        }
    }




    /**
     * Builds a banner request that follows the consent flag. The banner stays hidden until a load
     * succeeds.
     */
    private void loadBanner() {

        // Start loading the ad in the background.
        AdRequest adRequest;

        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is made visible only after a successful load; showInterstitial and
                // finish hide it again.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }


        });

    }




    /**
     * Closing the screen shows a loaded interstitial first. Its dismissal or failure comes back
     * through proceedAfterAd to finish again.
     */
    @Override
    public void finish() {

        mAdView.setVisibility(View.GONE);

        // Reset so that the ad's dismissal closes the screen instead of opening the result screen.
        launchResultOnFinish = false;

        if (interstitialAd != null) {

            interstitialAd.show(this);

        } else {

            super.finish();

        }
    }








    /**
     * Opens a file from the APK assets and decodes it. It returns null if opening fails, and also
     * when decodeStream can't decode the data.
     */
    public static Bitmap loadAssetBitmap(Context context, String bitmapPath) {
        Bitmap returnedBitmap = null;

        // Get the asset manager
        AssetManager assetManager = context.getResources().getAssets();

        InputStream inputStream = null;

        // Try to open file.  If successful, decode it to a Bitmap.
        try {
            inputStream = assetManager.open(bitmapPath);
            returnedBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Return decoded bitmap (may be null)
        return returnedBitmap;
    }









    /**
     * Reads the consent flag, binds views, shows the item, and wires the start, next and rating
     * logic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sic7lbhayrqkc19bf);

        mAdView = findViewById(R.id.bannerAdView);

        SharedPreferences appPreferences = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        // With no stored value, personalized ads are assumed.
        personalizedAds = appPreferences.getBoolean(PERSONALIZED_KEY, true);

        percentText = findViewById(R.id.Napmpkgzsvwczaa);
        percentText2 = findViewById(R.id.bwosjput4be);
        progressBar1 = findViewById(R.id.Iq4csrjygkzqkqqn);
        progressBar2 = findViewById(R.id.Zazrmqsvyc8j);
        nextButton = findViewById(R.id.kvgtb3bzduk);
        startButton = findViewById(R.id.d6kntns4vbgp);
        itemNameText = findViewById(R.id.Zy21zxufg3dxt);

        Intent intent = getIntent();
        // Any extra may be absent; getStringExtra then returns null.
        itemName = intent.getStringExtra("evpugka4qidgm2c");
        imageKeyPart2 = intent.getStringExtra("ga129vn");
        imageKeyPart3 = intent.getStringExtra("Vwnzlw5xsrce0g");
        imageKeyPart1 = intent.getStringExtra("N3pehjixf");

        // A localized label and the item name, separated by a space.
        itemNameText.setText(getString(R.string.Wovzceduajqxkempt) + " " + itemName);

        ImageView imageView = findViewById(R.id.vshafbhxoxa8);

        // The file name joins the three key parts in order. A missing extra is concatenated
        // as the text "null", the asset open fails, and the view gets a null bitmap.
        imageView.setImageBitmap(
                loadAssetBitmap(this,
                        "img/ydpi3pd0q" + imageKeyPart1 + imageKeyPart2 + imageKeyPart3 + ".jpg"));
        // Keeps the image's aspect ratio inside the view bounds.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The next button stays hidden until both progress bars reach 100.
        nextButton.setVisibility(View.INVISIBLE);  // hide the next Button


        // Start lengthy operation in a background thread
        Runnable progressRunnable = new Runnable() {

            @Override
            public void run() {

                // A fixed pause before the first bar starts moving.
                SystemClock.sleep(707);

                // 100 steps, one percent each. A fresh Random is created every step.
                while (progress1 < 100) {
                    Random rand = new Random();

                    SystemClock.sleep(7);

                    // nextInt(365)+1 gives 1 to 365 ms, so with the 7 ms above each step takes 8
                    // to 372 ms. The first bar therefore runs for about 0.8 to 37 seconds.
                    SystemClock.sleep((rand.nextInt(365)) + 1);

                    progress1++;        // Update the progress bar

                    // Views may be touched only on the UI thread, so each update is posted to
                    // uiHandler.
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            progressBar1.setProgress(progress1);
                            percentText.setText(String.valueOf(progress1)
                                    + getString(R.string.midlmplvqm4i) + " " + itemName);

                        }
                    });
                }

                // Posted after the loop ends. It resets progress1 on the UI thread so that a later
                // run starts from zero.
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        percentText.setText("100% OK");
                        progress1 = 0;

                    }
                });


                // A pause between the two bars before the second one appears.
                SystemClock.sleep(1688);

                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        progressBar2.setVisibility(View.VISIBLE);
                        percentText2.setVisibility(View.VISIBLE);

                    }
                });


                // Each step takes 4 plus 1 to 184 ms, that is 5 to 188 ms, so the second bar needs
                // about 0.5 to 19 seconds.
                while (progress2 < 100) {
                    Random rand = new Random();

                    SystemClock.sleep(4);

                    SystemClock.sleep((rand.nextInt(184)) + 1);

                    progress2++;        // Update the progress bar

                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            progressBar2.setProgress(progress2);
                            percentText2.setText(String.valueOf(progress2)
                                    + getString(R.string.npknnah4bke7hp8) + " " + itemName);

                        }
                    });
                }

                // Reached only after both loops, so the next button appears only after both bars
                // are complete.
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        nextButton.setVisibility(View.VISIBLE);  // display the next Button
                        percentText2.setText("100% OK");
                        progress2 = 0;

                    }
                });

            }
        };


        // Unix time in seconds, taken once in onCreate and used for the rating-dialog check.
        long current = System.currentTimeMillis() / 1000L;

        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clears values left from an earlier run before the thread starts again.
                progressBar1.setProgress(0);
                progressBar2.setProgress(0);

                progressBar1.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);

                startButton.setBackgroundResource(R.drawable.nesu3ju);        // change Button image

                // Disabling the button stops a second tap from starting another thread on the same
                // shared counters.
                startButton.setEnabled(false);

                nextButton.setVisibility(View.INVISIBLE);  // hide the next Button

                // Start the intensive operation
                new Thread(progressRunnable).start();

            }
        });



        // The stored string is parsed as a long of seconds, so the dialog can only appear once the
        // current time is past it. A non-numeric value would throw here.
        if (current > Long.parseLong(getString(R.string.X4wwkwwlkf9ehh))) {
            // The dialog appears only while the flag is unset.
            if (!getSharedPreferences(RATING_PREFS_FILE, MODE_PRIVATE).getBoolean(RATED_FLAG_KEY, false)) {

                // ask for review/feedback and record that
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View alertLayout = inflater.inflate(R.layout.al6ucyfiol8k, null);
                    RatingBar ratingBar = alertLayout.findViewById(R.id.jdurxehlstbm8j);

                    // Not cancelable, so only the positive button closes the dialog.
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.A5fwmhzwryozgbneh),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Ratings of 4 or more open the store page; lower ratings only
                                    // show a toast.
                                    if (ratingBar.getRating() >= 4) {
                                        // When the user clicks the positive button show Google Play review
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                                                    ("market://details?id=" +
                                                            getApplicationContext().getPackageName())));
                                        } catch (ActivityNotFoundException anfe) {
                                            // Used when no app handles the market: scheme; the web
                                            // page opens instead.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                                                    ("http://play.google.com/store/apps/details?id=" +
                                                            getApplicationContext().getPackageName())));
                                        }
                                    } else {
                                        Toast.makeText(ProgressActivity.this, getString(R.string.V7krretbkalcqktn),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                    builder.setMessage(getString(R.string.ekn9nmgnnrjwyt));
                    builder.setTitle(getString(R.string.lemtnun0howmfr508));
                    builder.setView(alertLayout);
                    builder.show();

                } catch (Exception e) {
                    // Error
                    e.printStackTrace();
                }

                // Set right after the dialog is shown, whatever the user picks, so it appears at
                // most once while the preferences are kept.
                getSharedPreferences(RATING_PREFS_FILE, MODE_PRIVATE).edit().putBoolean(RATED_FLAG_KEY, true).commit();
            }

        }





        // Resets the screen for another run, prepares the result intent, then goes through the
        // interstitial.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                progress1 = 0;
                progress2 = 0;
                percentText.setText("");
                percentText2.setText("");

                startButton.setBackgroundResource(R.drawable.sz30tkxgyemharv);        // change Button image

                startButton.setEnabled(true);

                nextButton.setVisibility(View.INVISIBLE);        // hide next Button and progress-bar

                progressBar1.setVisibility(View.INVISIBLE);
                progressBar2.setVisibility(View.INVISIBLE);

                percentText.setVisibility(View.INVISIBLE);
                percentText2.setVisibility(View.INVISIBLE);

                // Must be set before showInterstitial, so that proceedAfterAd starts the result
                // screen instead of closing this one.
                launchResultOnFinish = true;

                // Carries the same extras under the same keys this screen received.
                resultIntent = new Intent(ProgressActivity.this, AdLoadingActivity.class);

                resultIntent.putExtra("evpugka4qidgm2c", itemName);
                resultIntent.putExtra("ga129vn", imageKeyPart2);
                resultIntent.putExtra("Vwnzlw5xsrce0g", imageKeyPart3);
                resultIntent.putExtra("N3pehjixf", imageKeyPart1);

                // With no loaded ad, this goes straight to proceedAfterAd and opens
                // AdLoadingActivity at once.
                showInterstitial();


            }
        });


    }


    /**
     * Returns true for every item, including ones not matched below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.An97xlwbzuwrni:

                // Opens the privacy-policy string in a browser; if no app can handle it, the
                // exception is swallowed.
                String url = getString(R.string.Bkhqksympyepw7g);

                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                try {

                    startActivity(intent);

                } catch (Exception e) {
                }

                return true;

            // Lets the user change consent here; the new choice applies to ad requests made after
            // the form closes.
            case R.id.Lcr3g4up06:

                try {

                    showConsentForm();

                } catch (Exception e) {
                }

                return true;


            // Respond to selection of other menu choices
            default:

                return true;
        }
    }
}
