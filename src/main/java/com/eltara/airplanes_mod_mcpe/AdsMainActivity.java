/*
 * Gates a screen of six buttons behind interstitial ads, with a banner shown below the content. On
 * each resume without a held interstitial, the content is hidden behind a loading layout until the
 * load succeeds or fails; either outcome reveals the content and loads the banner. A button press
 * stores a ProgressActivity intent and shows the interstitial, and proceedAfterAd starts that
 * intent once the ad is dismissed, fails to show, or was never loaded. Any call to finish shows a
 * held ad first, after clearing launchNextActivity, so that proceedAfterAd closes the screen
 * instead. The personalization flag is read from shared preferences and rewritten by the consent
 * form.
 */
package com.eltara.airplanes_mod_mcpe;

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

public class AdsMainActivity extends AppCompatActivity {

	public static final String PREFS_NAME = "vmxmdn5bnjmzbofee";
	private static final String PERSONALIZED_KEY = "q57e9ydm";

	/**
	 * Null means no ad is loaded or the loaded one has already been shown, so each ad is shown at
	 * most once.
	 */
	private InterstitialAd interstitialAd;
	private ConsentForm consentForm;
	private boolean personalizedAds;
	private AdView bannerAdView;
	private LinearLayout loadingLayout;
	private LinearLayout contentLayout;
	/**
	 * Chooses what proceedAfterAd does after an ad: true starts nextIntent, false finishes the
	 * activity. Button handlers set it to true, and finish sets it to false.
	 */
	private boolean launchNextActivity;
	private Intent nextIntent;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.eyymzn7jfblqt, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Opens the privacy link in another app; any exception from startActivity, such as no app
		// able to view the link, is ignored.
		if (id == R.id.An97xlwbzuwrni) {
			Uri privacyUrl = Uri.parse(getString(R.string.Bkhqksympyepw7g));
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, privacyUrl));
			} catch (Exception exc) {
			}
		}
		if (id == R.id.Lcr3g4up06) {
			try {
				showConsentForm();
			} catch (Exception exc) {
			}
		}

		// Returns true for every item, so any selection is reported as handled.
		return true;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.b4wml4xa);

		final Button backButton = findViewById(R.id.Ai28kayl0);
		loadingLayout = findViewById(R.id.fixrxxgidkp0ph1);
		bannerAdView = findViewById(R.id.bannerAdView);
		contentLayout = findViewById(R.id.Im2nmr8c);
		// True when nothing is stored. A choice made in the consent form sets the field too, so it
		// applies to this screen's next requests.
		personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_KEY, true);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final Button modButton1 = findViewById(R.id.noaquog7gc1ozcokt);
		final Button modButton2 = findViewById(R.id.Ldiabaiuuvtm2phds);
		final Button modButton3 = findViewById(R.id.o3zq19e6);
		final Button modButton4 = findViewById(R.id.jbjnmgnqozi);
		final Button modButton5 = findViewById(R.id.ynpmnasg5meosc);
		final Button modButton6 = findViewById(R.id.Nb3dukx);

		// All six handlers build the same intent, differing only in the "Vwnzlw5xsrce0g" extra
		// ("1" to "6"). The intent is stored rather than started, so the ad can run first. For
		// example, tapping the third button with an ad loaded shows the ad, and dismissing it
		// starts ProgressActivity with "3"; with no ad loaded, it starts at once.
		modButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchNextActivity = true;
				nextIntent = new Intent(AdsMainActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "1");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "1");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.xisu8w13xbirxhsc));
				showInterstitialAd();
			}
		});

		modButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchNextActivity = true;
				nextIntent = new Intent(AdsMainActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "1");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "2");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.xisu8w13xbirxhsc));
				showInterstitialAd();
			}
		});

		modButton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchNextActivity = true;
				nextIntent = new Intent(AdsMainActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "1");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "3");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.xisu8w13xbirxhsc));
				showInterstitialAd();
			}
		});

		modButton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchNextActivity = true;
				nextIntent = new Intent(AdsMainActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "1");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "4");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.xisu8w13xbirxhsc));
				showInterstitialAd();
			}
		});

		modButton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchNextActivity = true;
				nextIntent = new Intent(AdsMainActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "1");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "5");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.xisu8w13xbirxhsc));
				showInterstitialAd();
			}
		});

		modButton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchNextActivity = true;
				nextIntent = new Intent(AdsMainActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "1");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "6");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.xisu8w13xbirxhsc));
				showInterstitialAd();
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();

		// After an ad has been shown the field is null again, so returning from ProgressActivity
		// hides the content and loads a fresh ad.
		if(interstitialAd == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadInterstitialAd();
		}
	}


	private void loadInterstitialAd() {
		AdRequest adRequest;
		// The "npa" = "1" network extra asks AdMob for non-personalized ads.
		if(personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		// Both callbacks reveal the content and start the banner, so the screen stays usable when
		// no ad fills.
		InterstitialAd.load(this,getString(R.string.Vms7owmxvv), adRequest,new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				contentLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				interstitialAd = ad;
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						interstitialAd = null;
						proceedAfterAd();
					}
					// The field was already nulled in onAdShowedFullScreenContent, so a finish
					// reached from here goes straight to super.finish rather than showing the ad
					// again.
					public void onAdDismissedFullScreenContent() {
						proceedAfterAd();
					}
					public void onAdShowedFullScreenContent() {
						// Clearing here, not on dismissal, stops a second show of the same ad
						// object.
						interstitialAd = null;
					}
				});

				loadBannerAd();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				contentLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				interstitialAd = null;
				loadBannerAd();
			}
		});
	}


	private void loadBannerAd() {
		AdRequest adRequest;
		if(personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		// The view is made visible only from onAdLoaded; a failed banner leaves the view as it
		// was.
		bannerAdView.loadAd(adRequest);
		bannerAdView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				bannerAdView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
			}
		});
	}


	@Override
	public void finish() {
		// Leaving is routed through the interstitial when one is held. Its dismissal calls
		// proceedAfterAd, which, with the flag false, calls finish again; by then the ad field is
		// null, so the activity really closes.
		bannerAdView.setVisibility(View.GONE);
		launchNextActivity = false;
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			super.finish();
		}
	}


	/**
	 * Shared exit point for every ad outcome: dismissal, failure to show, or no ad at all.
	 */
	private void proceedAfterAd() {
		if(launchNextActivity) {
			startActivity(nextIntent);
		} else {
			finish();
		}
	}


	private void showInterstitialAd() {
		bannerAdView.setVisibility(View.GONE);
		// With no ad, control passes straight to proceedAfterAd, so a failed load never blocks the
		// buttons.
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			proceedAfterAd();
		}
	}


	private void showConsentForm() {
		// Stays null if the string is not a valid URL, and is passed to the builder as is.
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
						// The form can only be shown after its asynchronous load completes, which
						// is why showing happens here and not after load().
						consentForm.show();
					}

					@Override
					public void onConsentFormOpened() {
					}

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// Only PERSONALIZED counts as personalized; any other status, including an
						// unknown one, stores false. The field affects this screen's later ad
						// requests, and the stored value is what onCreate reads next time.
						personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
						if(consentStatus.equals(ConsentStatus.PERSONALIZED)) {
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
						} else {
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
						}
					}

					@Override
					public void onConsentFormError(String errorDescription) {
					}
				})
				.build();
		// Starts the asynchronous load; errors reported through onConsentFormError are ignored, so
		// nothing is shown on failure.
		consentForm.load();
	}

}
