/*
 * Shows a detail screen for one item, whose title and asset image are built from intent extras,
 * behind a simulated progress bar. A background thread advances the bar and posts each update to
 * the main thread through a Handler; only when it reaches 100 do the title and close button
 * appear. Interstitial loading starts in onResume, and whether that load succeeds or fails, the
 * banner is loaded next. The overridden finish shows a held interstitial instead of closing, and
 * the ad's callbacks call finish again to close for real. The personalized-ads choice is read from
 * shared preferences and rewritten by the consent form opened from the menu.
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

public class AirplaneInfoActivity extends AppCompatActivity {
    private ProgressBar loadingBar;
    private TextView progressText;
    private InterstitialAd interstitialAd;
    private TextView titleText;
    private ConsentForm consentForm;
    /**
     * The three key parts are joined in order 1, 2, 3 between a fixed prefix and ".jpg" to form
     * the image asset path, while itemName feeds the title and progress text.
     */
    String itemName, imageKeyPart1, imageKeyPart2, imageKeyPart3;
    private AdView bannerView;
    public static final String PREFS_NAME = "vmxmdn5bnjmzbofee";
    private boolean personalizedAds;
    private static final String PERSONALIZED_KEY = "q57e9ydm";
    /**
     * Written by the worker thread and read by the runnables it posts; the final post resets it to
     * 0.
     */
    private int progress = 0;
    /**
     * Created without a Looper argument while the activity is built on the main thread, so
     * everything posted to it runs on the main thread.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        // The field is null on first resume and again after an ad was shown or failed to show, so
        // each later resume after that loads a fresh interstitial.
        if (interstitialAd == null)
            loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iuac9zvhlwg1r);

        bannerView = findViewById(R.id.bannerAdView);
        // Defaults to true, so ads are personalized until the consent form stores false.
        personalizedAds = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PERSONALIZED_KEY, true);
        titleText = findViewById(R.id.xm2c4xtlyt7mvho);
        imageKeyPart3 = getIntent().getStringExtra("Vwnzlw5xsrce0g");
        progressText = findViewById(R.id.Napmpkgzsvwczaa);
        imageKeyPart1 = getIntent().getStringExtra("N3pehjixf");
        ImageView itemImage = findViewById(R.id.vshafbhxoxa8);
        itemName = getIntent().getStringExtra("evpugka4qidgm2c");
        loadingBar = findViewById(R.id.Iq4csrjygkzqkqqn);
        titleText.setText(getString(R.string.zvickyikrrzi5gkt3) + " " + itemName + " " + getString(R.string.Oun5u7zeo9));
        imageKeyPart2 = getIntent().getStringExtra("ga129vn");
        // For extras "a", "b" and "c" the asset opened is "img/ydpi3pd0qabc.jpg".
        itemImage.setImageBitmap(loadAssetBitmap(this, "img/ydpi3pd0q" + imageKeyPart1 + imageKeyPart2 + imageKeyPart3 + ".jpg"));
        itemImage.setAdjustViewBounds(true);
        itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final Button closeButton = findViewById(R.id.Ai28kayl0);

        // Hiding the close button keeps the user from leaving before the simulated load completes.
        titleText.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        // Simulated loading progress; the title and button appear once it reaches 100
        Runnable loadTask = new Runnable() {
            public void run() {
                // Timing: 838 ms up front, then 100 steps of 6 ms plus 1 to 152 ms each
                // (nextInt(152) yields 0 to 151), so the bar takes about 1.5 to 16.6 seconds in
                // total.
                SystemClock.sleep(838);
                while (progress < 100) {
                    Random rand = new Random();

                    SystemClock.sleep(6);
                    SystemClock.sleep(rand.nextInt(152) + 1);
                    progress++;

                    // Views may only be changed on the main thread, hence the post; the runnable
                    // reads progress when it runs, so it can show a later value than the one at
                    // post time.
                    uiHandler.post(new Runnable() {
                        public void run() {
                            loadingBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.Nffyswn3ijlp) + " " + itemName);
                        }
                    });
                }

                // The Handler runs posts in order, so this one follows the last progress update
                // and "100% OK" replaces its text.
                uiHandler.post(new Runnable() {
                    public void run() {
                        progressText.setText("100% OK");
                        progress = 0;
                        titleText.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        // Runs on its own thread so the sleeps never block the main thread.
        new Thread(loadTask).start();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // Goes through the overridden finish, which may show an interstitial before the
                // activity closes.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eyymzn7jfblqt, menu);
        return true;
    }

    /**
     * Called only from the interstitial load callbacks, so the banner waits for that load to end
     * either way; the non-personalized branch attaches an extra bundle for the AdMob adapter.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        bannerView.loadAd(adRequest);
        // On load the banner becomes visible; a failed load leaves its visibility unchanged.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        });
    }

    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // The ad unit id comes from a string resource; loading is asynchronous and reports through
        // the callback below.
        InterstitialAd.load(this, getString(R.string.Rco0mpzq7jm7ejmf7), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Holding the ad here lets finish show it; the content callback then routes both
                // dismissal and show failure back into finish.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        finishAfterAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        interstitialAd = null;
                        finishAfterAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field as soon as the ad shows means the finish call on
                        // dismissal reaches super.finish instead of showing again.
                        interstitialAd = null;
                    }
                });
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
                loadBannerAd();
            }
        });
    }

    private void finishAfterAd() {
        finish();
    }

    // Shows the loaded interstitial first; the activity closes once it is dismissed
    @Override
    public void finish() {
        // Example: tapping close while an ad is held hides the banner and shows the ad; on
        // dismissal this runs again with a null field and the activity closes.
        bannerView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else
            super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the URL from the string resource in whatever app handles ACTION_VIEW; if
        // startActivity throws, for instance because no app can handle it, the exception is caught
        // and the screen stays as it was.
        if (id == R.id.An97xlwbzuwrni) {
            Uri uri = Uri.parse(getString(R.string.Bkhqksympyepw7g));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }


        } else if (id == R.id.Lcr3g4up06) {
            try {
                showConsentForm();
            } catch (Exception e) {
            }
        }

        // Returns true for every item, including ids matching neither branch.
        return true;
    }

    /**
     * Returns null when the asset cannot be opened, since IOException is caught, or when
     * decodeStream cannot decode the data.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The same string resource serves as the privacy policy URL; the form offers both ad options
     * and loads asynchronously, showing itself from onConsentFormLoaded.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.Bkhqksympyepw7g));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl).withPersonalizedAdsOption().withNonPersonalizedAdsOption().withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormError(String errorDescription) {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // The field changes at once, so ad loads later in this activity use the new
                // choice, while the stored preference is read again only in onCreate.
                personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    // Any status other than PERSONALIZED stores false.
                    getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
                } else {
                    getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
                }
            }

            @Override
            public void onConsentFormLoaded() {
                consentForm.show();
            }
        }).build();
        consentForm.load();
    }
}
