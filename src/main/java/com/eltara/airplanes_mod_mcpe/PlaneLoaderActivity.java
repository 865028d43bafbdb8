/*
 * Shows a plane's picture and title built from four intent extras. Pressing start runs a worker
 * thread that steps two progress bars from 0 to 100 with random pauses, posts each step to the
 * main thread through uiHandler, and then reveals the next button. Pressing next resets the
 * screen, builds an intent to AirplaneInfoActivity and goes through showInterstitialAd, which
 * leads to startNextOrFinish when the ad is closed or when no ad is ready. Ads are requested on
 * resume: the interstitial first, then the banner. The options menu opens the policy link or a
 * consent form whose answer is saved to shared preferences.
 */
package com.eltara.airplanes_mod_mcpe;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class PlaneLoaderActivity extends AppCompatActivity {

    /**
     * Name of the shared preferences file that onCreate reads and the consent form writes.
     */
    public static final String PREFS_NAME = "vmxmdn5bnjmzbofee";
    /**
     * Key for the stored consent choice; onCreate treats a missing key as true.
     */
    private static final String PERSONALIZED_ADS_KEY = "q57e9ydm";
    /**
     * Second-stage counter from 0 to 100. The worker thread steps it, posted runnables read it,
     * and both stage completion and the next button set it back to 0.
     */
    private int secondProgress;
    private ProgressBar progressBar;
    private ProgressBar secondProgressBar;
    private Button startButton;
    private Button nextButton;
    private AdView bannerAd;
    private ConsentForm consentForm;
    /**
     * When false, every ad request carries the "npa" extra with value "1".
     */
    private boolean personalizedAds;
    /**
     * First-stage counter, handled the same way as secondProgress.
     */
    private int progress = 0;
    /**
     * Created while the activity is built on the main thread, so runnables posted here update
     * views on that thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Non-null only while a loaded ad has not yet been shown. It is cleared when the ad shows,
     * fails to show or fails to load.
     */
    private InterstitialAd interstitialAd;
    /**
     * Built by the next button; startNextOrFinish uses it only while shouldStartNext is true.
     */
    private Intent nextIntent;
    /**
     * The next button sets this; finish() clears it, so closing an ad shown from finish() ends the
     * activity instead of starting the next screen.
     */
    private boolean shouldStartNext;
    private TextView progressText;
    private TextView secondProgressText;
    private TextView titleText;
    String planeName;
    /**
     * Parts 1, 2 and 3 are joined in that order into the asset path and passed on unchanged to the
     * next screen.
     */
    String imageKeyPart1;
    String imageKeyPart3;
    String imageKeyPart2;

    /**
     * The banner load is chained to the end of the interstitial attempt, whether it succeeds or
     * fails, so each call asks for one banner.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        InterstitialAd.load(this, getString(R.string.Rco0mpzq7jm7ejmf7), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Kept so that showInterstitialAd or finish() can display the ad later.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // onAdShowedFullScreenContent has already nulled the field by now, so a
                        // finish() reached from here goes straight to super.finish().
                        startNextOrFinish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        startNextOrFinish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field here lets the next onResume request a fresh ad.
                        interstitialAd = null;
                    }
                });
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                loadBannerAd();
            }
        });
    }

    private void showInterstitialAd() {
        // The banner is hidden before leaving, whether or not an interstitial is shown.
        bannerAd.setVisibility(View.GONE);

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startNextOrFinish();
        }
    }

    /**
     * With shouldStartNext true, this starts AirplaneInfoActivity and leaves this activity on the
     * back stack. Otherwise it calls the overridden finish().
     */
    private void startNextOrFinish() {
        if (shouldStartNext) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only a successful load makes the banner visible; a failed load leaves its
                // visibility unchanged.
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        });
    }

    private void showConsentForm() {
        // Stays null if the string is not a valid URL, and the builder then receives null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.Bkhqksympyepw7g));
        } catch (MalformedURLException e) {

        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown as soon as it finishes loading, so load() below is the
                        // only call needed.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED turns personalized ads off. The
                        // change applies to the next ad request, not to ads already loaded.
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            // commit() writes synchronously, so the choice is on disk before the
                            // callback returns.
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(PERSONALIZED_ADS_KEY, true)
                                    .commit();
                        } else {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(PERSONALIZED_ADS_KEY, false)
                                    .commit();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    /**
     * Returns null if the asset cannot be opened or its data cannot be decoded.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream stream;
        try {
            stream = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.l2nud61dgvfcodla);

        bannerAd = findViewById(R.id.bannerAdView);
        // Defaults to personalized ads when no consent choice has been stored yet.
        personalizedAds =
                getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_ADS_KEY, true);
        secondProgressText = findViewById(R.id.bwosjput4be);
        titleText = findViewById(R.id.Zy21zxufg3dxt);
        imageKeyPart3 = getIntent().getStringExtra("Vwnzlw5xsrce0g");
        startButton = findViewById(R.id.Cazvq5bago7jt);
        progressText = findViewById(R.id.Napmpkgzsvwczaa);
        imageKeyPart1 = getIntent().getStringExtra("N3pehjixf");
        nextButton = findViewById(R.id.kvgtb3bzduk);
        ImageView itemImage = findViewById(R.id.vshafbhxoxa8);
        secondProgressBar = findViewById(R.id.Zazrmqsvyc8j);
        planeName = getIntent().getStringExtra("evpugka4qidgm2c");
        progressBar = findViewById(R.id.Iq4csrjygkzqkqqn);
        titleText.setText(getString(R.string.nfpgdbho5ap) + " " + planeName);
        imageKeyPart2 = getIntent().getStringExtra("ga129vn");
        // For example, parts "a", "b" and "c" give "img/ydpi3pd0q" + "abc" + ".jpg". A missing
        // extra is concatenated as "null". A missing asset gives a null bitmap and an empty image.
        itemImage.setImageBitmap(loadAssetBitmap(PlaneLoaderActivity.this, "img/ydpi3pd0q" + imageKeyPart1 + imageKeyPart2 + imageKeyPart3 + ".jpg"));
        itemImage.setAdjustViewBounds(true);
        itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Stays hidden until both stages finish.
        nextButton.setVisibility(View.INVISIBLE);

        // Runs two simulated progress stages with random delays, then reveals the next button
        final Runnable progressRunnable = new Runnable() {
            public void run() {
                // The 812 ms pause before the first step runs on the worker thread, not the UI
                // thread.
                SystemClock.sleep(812);
                while (progress < 100) {
                    Random random = new Random();
                    SystemClock.sleep(6);
                    // Each step waits 6 ms plus 1 to 157 ms. A run of 100 steps therefore takes
                    // between 700 ms (100 × 7) and 16.3 s (100 × 163).
                    SystemClock.sleep(random.nextInt(157) + 1);
                    progress += 1;

                    // The posted runnable reads the field when it runs, so it may show a later
                    // value than the step that posted it.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.inf48ec) + " " + planeName);
                        }
                    });

                }

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        // Reset on the main thread after the final post, ready for the next run.
                        progress = 0;
                    }
                });

                // Pause of 1.73 s between the end of the first stage and the appearance of the
                // second bar.
                SystemClock.sleep(1730);

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        secondProgressBar.setVisibility(View.VISIBLE);
                        secondProgressText.setVisibility(View.VISIBLE);
                    }
                });

                while (secondProgress < 100) {
                    Random random = new Random();
                    SystemClock.sleep(3);
                    // Each step waits 3 ms plus 1 to 135 ms, so this stage takes between 400 ms
                    // (100 × 4) and 13.8 s (100 × 138).
                    SystemClock.sleep(random.nextInt(135) + 1);
                    secondProgress += 1;

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            secondProgressBar.setProgress(secondProgress);
                            secondProgressText.setText(String.valueOf(secondProgress) + getString(R.string.ew7g6qtvvwyvvie9) + " " + planeName);
                        }
                    });

                }

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Revealed only after both loops have ended.
                        nextButton.setVisibility(View.VISIBLE);
                        secondProgressText.setText("100% OK");
                        secondProgress = 0;
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setProgress(0);
                secondProgressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.nesu3ju);
                // Stays disabled until the next button re-enables it, which stops a second worker
                // from starting during a run.
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                new Thread(progressRunnable).start();
            }

        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the screen back in its pre-start state, so returning here with Back shows a
                // fresh start button.
                progress = 0;
                secondProgress = 0;
                progressText.setText("");
                secondProgressText.setText("");
                startButton.setBackgroundResource(R.drawable.sz30tkxgyemharv);
                startButton.setEnabled(true);
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                secondProgressBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                secondProgressText.setVisibility(View.INVISIBLE);

                // Marks that closing the ad should open the next screen, not end this one.
                shouldStartNext = true;
                nextIntent = new Intent(PlaneLoaderActivity.this, AirplaneInfoActivity.class);
                // These are the same extra keys onCreate reads, so the next screen gets the plane
                // name and the three image key parts.
                nextIntent.putExtra("evpugka4qidgm2c", planeName);
                nextIntent.putExtra("ga129vn", imageKeyPart2);
                nextIntent.putExtra("Vwnzlw5xsrce0g", imageKeyPart3);
                nextIntent.putExtra("N3pehjixf", imageKeyPart1);

                // Shows an ad if one is ready; otherwise goes straight to startNextOrFinish.
                showInterstitialAd();
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is requested only when none is held, for example on first resume or
        // after one has been shown.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eyymzn7jfblqt, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.An97xlwbzuwrni) {
            // Same URL as the privacy link in the consent form.
            String url = getString(R.string.Bkhqksympyepw7g);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // If no app can open the link, the exception is swallowed and nothing happens.
                startActivity(intent);
            } catch (Exception e) {
            }

        } else {
            if (id == R.id.Lcr3g4up06) {
                try {
                    // Failures while building or loading the consent form are swallowed.
                    showConsentForm();
                } catch (Exception e) {
                }
            }
        }
        // Every menu item counts as handled, including ids that match neither branch.
        return true;
    }

    @Override
    public void finish() {
        bannerAd.setVisibility(View.GONE);
        shouldStartNext = false;

        if (interstitialAd != null) {
            interstitialAd.show(PlaneLoaderActivity.this);
        } else {
            super.finish();
        }
    }
}
