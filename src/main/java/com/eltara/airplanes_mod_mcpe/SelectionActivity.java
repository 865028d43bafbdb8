/*
 * Shows a six-button menu screen framed by AdMob ads. Each time the activity resumes without a
 * loaded interstitial, it hides the menu behind a loading layout and requests one; once that
 * request succeeds or fails, it reveals the menu and starts a banner request. A button stores an
 * intent for ProgressActivity in launchIntent, sets launchPending and shows the interstitial. The
 * ad's dismissal or show failure then calls launchIntentOrFinish, which starts that intent, or
 * finishes when nothing is pending. finish is overridden so that leaving the screen also shows a
 * ready interstitial first, and a consent form from the options menu records in shared preferences
 * whether requests are personalized.
 */
package com.eltara.airplanes_mod_mcpe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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

import java.net.MalformedURLException;
import java.net.URL;

public class SelectionActivity extends AppCompatActivity  {
  public static final String PREFS_NAME = "vmxmdn5bnjmzbofee";
  private static final String PERSONALIZED_KEY = "q57e9ydm";
  private LinearLayout menuLayout;
  private LinearLayout loadingLayout;
  private AdView bannerAdView;
  /**
   * Set together by every menu button. launchPending decides whether the post-ad callback opens
   * launchIntent or closes the screen, and finish clears it.
   */
  private Intent launchIntent;
  private boolean launchPending;
  /**
   * Holds the loaded interstitial until it is shown. onResume reloads whenever this is null, so
   * clearing it on show or show failure makes the next resume fetch a new one.
   */
  private InterstitialAd interstitialAd;
  private boolean personalizedAds;
  /**
   * Kept in a field because its own load callback has to call show on it.
   */
  private ConsentForm consentForm;


    /**
     * Builds the request from personalizedAds and then loads the interstitial. Whichever callback
     * fires, the menu replaces the loading layout and the banner load starts, so the banner is
     * only requested after the interstitial attempt has ended.
     */
    private void loadInterstitialAd() {
    AdRequest adRequest;
    if (personalizedAds) {
      // Request personalized ads.
      adRequest = new AdRequest.Builder().build();
    } else {
      // Request non-personalized ads only.
      Bundle extras = new Bundle();
      // The npa extra, passed through the AdMob adapter's network extras, is the flag AdMob reads
      // for non-personalized serving.
      extras.putString("npa", "1");
      adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
          .build();
    }
    InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
        new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(InterstitialAd ad) {
            menuLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            interstitialAd = ad;
            // Both the dismiss path and the failed-to-show path end in launchIntentOrFinish, so
            // the pending button action, or closing, continues after the ad.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError) {
                interstitialAd = null;
                launchIntentOrFinish();
              }

              @Override
              public void onAdDismissedFullScreenContent() {
                launchIntentOrFinish();
              }

              @Override
              public void onAdShowedFullScreenContent() {
                // Cleared once shown so that finish falls through to super.finish after dismissal;
                // the next onResume loads a replacement.
                interstitialAd = null;
              }
            });
              loadBannerAd();
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            menuLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            interstitialAd = null;
              loadBannerAd();
          }
        });
  }

  /**
   * Hides the banner before the full-screen ad. Without a loaded interstitial, the pending action
   * runs at once.
   */
  private void showInterstitialAd() {
      bannerAdView.setVisibility(View.GONE);
    if (interstitialAd != null) {
      interstitialAd.show(this);
    } else {
      launchIntentOrFinish();
    }
  }

  /**
   * Builds a consent form offering personalized and non-personalized options and shows it from its
   * own load callback. On close, the choice updates personalizedAds and is committed synchronously
   * under PERSONALIZED_KEY, which onCreate reads on later launches; only ad requests made after
   * that use the new value.
   */
  private void showConsentForm() {
    URL url = null;
    try {
      url = new URL(getString(R.string.Bkhqksympyepw7g));
    } catch (MalformedURLException e) {
      // Do nothing.
    }

    consentForm = new ConsentForm.Builder(this, url)
        .withPersonalizedAdsOption()
        .withNonPersonalizedAdsOption()
        .withListener(new ConsentFormListener() {
          @Override
          public void onConsentFormLoaded() {
            consentForm.show();
          }

          @Override
          public void onConsentFormOpened() {
            // Do nothing.
          }

          @Override
          public void onConsentFormClosed(
              ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
            if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
              getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                  .putBoolean(PERSONALIZED_KEY, true).commit();
            } else {
              getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                  .putBoolean(PERSONALIZED_KEY, false).commit();
            }
          }

          @Override
          public void onConsentFormError(String errorDescription) {
            // Do nothing.
          }
        })
        .build();

    consentForm.load();
  }

  // Make sure interstitial ad gets loaded when an activity resumes:
  @Override
  public void onResume() {
    super.onResume();

    // Coming back from ProgressActivity, or from a shown ad, arrives here with interstitialAd
    // null, so a new ad is loaded and the menu stays hidden until that load resolves.
    if (interstitialAd == null) {
      // Show the loading layout while the interstitial loads.
      loadingLayout.setVisibility(View.VISIBLE);
      menuLayout.setVisibility(View.GONE);
      loadInterstitialAd();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.eyymzn7jfblqt, menu);
    return true;
  }



  /**
   * Called after an interstitial closes or cannot show. It starts the intent stored by the last
   * button press, or finishes when launchPending is false, for example after the close button.
   */
  private void launchIntentOrFinish() {
    if (launchPending) {
      startActivity(launchIntent);
    } else {
      finish();
    }
  }
  private void loadBannerAd() {
    AdRequest adRequest;
    if (personalizedAds) {
      // Request personalized ads.
      adRequest = new AdRequest.Builder().build();
    } else {
      // Request non-personalized ads only.
      Bundle extras = new Bundle();
      extras.putString("npa", "1");
      adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
          .build();
    }
    // The banner is set gone in showInterstitialAd and finish, and only this listener's success
    // callback makes it visible again; a failed load changes nothing.
    bannerAdView.loadAd(adRequest);
      bannerAdView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
          bannerAdView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError errorCode) {
      }
    });
  }
    /**
     * Trace for the close button: launchPending becomes false and a loaded interstitial is shown.
     * Its dismissal calls launchIntentOrFinish, which calls finish again. interstitialAd was
     * nulled when the ad was shown, so this second call reaches super.finish. With no ad loaded,
     * the first call finishes directly.
     */
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        launchPending = false;
        if (interstitialAd != null){
            //If Interstitial ad is loaded , show this ad
            interstitialAd.show(this);
        }else {
            super.finish();
        }
    }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_selection);
      loadingLayout = findViewById(R.id.loading_layout);
      bannerAdView = findViewById(R.id.bannerAdView);
      menuLayout = findViewById(R.id.menu_layout);
      // The consent form sets the field too, so a choice applies to this screen's next requests;
      // with nothing stored, ads are personalized.
      personalizedAds = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
                PERSONALIZED_KEY, true);

    Button closeButton = findViewById(R.id.close_button);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    Button btn1 = findViewById(R.id.button_1);
    Button btn2 = findViewById(R.id.button_2);
    Button btn3 = findViewById(R.id.button_3);
    Button btn4 = findViewById(R.id.button_4);
    Button btn5 = findViewById(R.id.button_5);
    Button btn6 = findViewById(R.id.button_6);

      // All six buttons build the same ProgressActivity intent and differ only in the
      // Vwnzlw5xsrce0g value, "1" to "6". launchPending is set before showInterstitialAd so that
      // the post-ad callback starts the intent instead of finishing.
      btn1.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {



          launchPending = true;
          launchIntent = new Intent(SelectionActivity.this,ProgressActivity.class);
          launchIntent.putExtra("N3pehjixf","3");
          launchIntent.putExtra("ga129vn","for");
          launchIntent.putExtra("Vwnzlw5xsrce0g","1");

          launchIntent.putExtra("evpugka4qidgm2c",getString(R.string.detail_extra));
          showInterstitialAd();


        }
      });
    btn2.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {


          launchPending = true;
          launchIntent = new Intent(SelectionActivity.this,ProgressActivity.class);
          launchIntent.putExtra("N3pehjixf","3");
          launchIntent.putExtra("ga129vn","for");
          launchIntent.putExtra("Vwnzlw5xsrce0g","2");
          launchIntent.putExtra("evpugka4qidgm2c",getString(R.string.detail_extra));
          showInterstitialAd();


      }
    });
    btn3.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {


          launchPending = true;
          launchIntent = new Intent(SelectionActivity.this,ProgressActivity.class);
          launchIntent.putExtra("N3pehjixf","3");
          launchIntent.putExtra("ga129vn","for");
          launchIntent.putExtra("Vwnzlw5xsrce0g","3");
          launchIntent.putExtra("evpugka4qidgm2c",getString(R.string.detail_extra));
          showInterstitialAd();


      }
    });
      btn4.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {


          launchPending = true;
          launchIntent = new Intent(SelectionActivity.this,ProgressActivity.class);
          launchIntent.putExtra("N3pehjixf","3");
          launchIntent.putExtra("ga129vn","for");
          launchIntent.putExtra("Vwnzlw5xsrce0g","4");
          launchIntent.putExtra("evpugka4qidgm2c",getString(R.string.detail_extra));
          showInterstitialAd();


      }
    });

    btn5.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
          launchPending = true;
          launchIntent = new Intent(SelectionActivity.this,ProgressActivity.class);
          launchIntent.putExtra("N3pehjixf","3");
          launchIntent.putExtra("ga129vn","for");
          launchIntent.putExtra("Vwnzlw5xsrce0g","5");
          launchIntent.putExtra("evpugka4qidgm2c",getString(R.string.detail_extra));
          showInterstitialAd();


      }
    });

    btn6.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {

          launchPending = true;
          launchIntent = new Intent(SelectionActivity.this,ProgressActivity.class);
          launchIntent.putExtra("N3pehjixf","3");
          launchIntent.putExtra("ga129vn","for");
          launchIntent.putExtra("Vwnzlw5xsrce0g","6");
          launchIntent.putExtra("evpugka4qidgm2c",getString(R.string.detail_extra));
          showInterstitialAd();

      }
    });


  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Handle item selection
    switch (item.getItemId()) {
      // Opens the same string resource that the consent form uses as its URL, in whatever app
      // handles ACTION_VIEW. Any exception thrown by startActivity, such as no matching app, is
      // swallowed.
      case R.id.An97xlwbzuwrni:
        Uri myUri = Uri.parse(getString(R.string.Bkhqksympyepw7g));
        try {
          startActivity(new Intent(Intent.ACTION_VIEW, myUri));
        } catch (Exception e) {
        }
        return true;

      // Exceptions from building or loading the consent form are swallowed, leaving the stored
      // choice unchanged.
      case R.id.Lcr3g4up06:
        try {
          showConsentForm();
        } catch (Exception e) {
        }
        return true;


      // Every item, including unknown ids, is reported as handled.
      default:
        return true;

    }
  }
}
