/*
 * Shows an intermediate screen that preloads an interstitial ad on resume, keeping a loading panel
 * up until the load succeeds or fails, then reveals the content and requests a banner. Leaving
 * goes through the overridden finish(): a loaded interstitial is shown first, and its dismissal or
 * failure to show calls finish() again, which then closes because the ad reference is null by that
 * point. The personalization flag comes from shared preferences and from the consent form opened
 * in the options menu. When the flag is false, both ad requests add the non-personalized extra.
 */
package com.eltara.airplanes_mod_mcpe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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

public class BackAdActivity extends AppCompatActivity {
	/**
	 * Same file name as MainActivity.PREFS_NAME, so a personalization choice saved on either
	 * screen is read by the other.
	 */
	public static final String PREFS_NAME = "vmxmdn5bnjmzbofee";
	private static final String PERSONALIZED_KEY = "q57e9ydm";

	private LinearLayout loadingLayout;
	private LinearLayout contentLayout;
	/**
	 * Non-null only from a successful load until the ad is shown or fails to show; while it is
	 * null, finish() closes at once and onResume starts a new load.
	 */
	private InterstitialAd interstitialAd;
	private AdView bannerAdView;
	private boolean personalizedAds;
	private ConsentForm consentForm;

	/**
	 * Picks the request kind from personalizedAds at call time. Both load outcomes hide the
	 * loading panel, show the content and start the banner, so the screen leaves the loading state
	 * whichever callback arrives.
	 */
	private void loadInterstitial() {
		AdRequest adRequest;

		if (personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			// Request non-personalized ads
			Bundle extras = new Bundle();
			// The "npa" extra set to "1" asks AdMob for non-personalized ads; loadBannerAd builds
			// the same request.
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		}

		InterstitialAd.load(
			this,
			getString(R.string.Tnsbvkzclmshrys),
			adRequest,
			new InterstitialAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					interstitialAd = null;
					loadingLayout.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					loadBannerAd();
				}

				@Override
				public void onAdLoaded(InterstitialAd loadedAd) {
					interstitialAd = loadedAd;
					loadingLayout.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);

					interstitialAd.setFullScreenContentCallback(
						new FullScreenContentCallback() {
							@Override
							public void onAdShowedFullScreenContent() {
								// Cleared as soon as the ad appears, so the finish() call made on
								// dismissal takes the super.finish() branch instead of showing it
								// again.
								interstitialAd = null;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Drop the ad so finish() closes instead of retrying it
								interstitialAd = null;
								closeSelf();
							}

							@Override
							public void onAdDismissedFullScreenContent() {
								// Example: close tapped with an ad held, finish() shows it, the
								// field is cleared on show, dismissal calls finish() again, and
								// the null branch closes the screen.
								closeSelf();
							}
						}
					);

					loadBannerAd();
				}
			}
		);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.na63d29y8);
		loadingLayout = findViewById(R.id.fixrxxgidkp0ph1);
		bannerAdView = findViewById(R.id.bannerAdView);
		contentLayout = findViewById(R.id.Im2nmr8c);
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to personalized until the consent form stores a choice. The form sets the
		// field too, so a new choice applies to this screen's next requests.
		personalizedAds = preferences.getBoolean(PERSONALIZED_KEY, true);

		Button closeButton = findViewById(R.id.Ai28kayl0);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.An97xlwbzuwrni) {
			// Opens the configured address in an external viewer; any exception from
			// startActivity, such as no app able to handle it, is dropped and the item is still
			// reported as handled.
			Uri url = Uri.parse(getString(R.string.Bkhqksympyepw7g));

			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, url);
				startActivity(intent);
			} catch (Exception error) {
			}

			return true;
		} else if (id == R.id.Lcr3g4up06) {
			try {
				showConsentForm();
			} catch (Exception error) {
			}
		}

		return true;
	}

	/**
	 * Builds a form offering personalized and non-personalized choices, then loads it; the form
	 * shows itself only from onConsentFormLoaded.
	 */
	private void showConsentForm() {
		URL privacyUrl = null;

		try {
			privacyUrl = new URL(getString(R.string.Bkhqksympyepw7g));
		} catch (MalformedURLException error) {
		}

		consentForm = new ConsentForm.Builder(BackAdActivity.this, privacyUrl)
			.withPersonalizedAdsOption()
			.withNonPersonalizedAdsOption()
			.withListener(
				new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						consentForm.show();
					}

					@Override
					public void onConsentFormOpened() {
					}

					@Override
					public void onConsentFormClosed(
						ConsentStatus consentStatus,
						Boolean userPrefersAdFree
					) {
						// Only requests built after this point use the new value; ads already
						// loaded keep the mode they were requested with.
						personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
						// Any status other than PERSONALIZED stores false.
						if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
								.putBoolean(PERSONALIZED_KEY, true).commit();
						} else {
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
								.putBoolean(PERSONALIZED_KEY, false).commit();
						}
					}

					@Override
					public void onConsentFormError(String errorDescription) {
					}
				}
			)
			.build();

		consentForm.load();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Loads only when no interstitial is held: an ad loaded but not yet shown survives pause
		// and resume, while a cleared field triggers a fresh load with the content hidden until
		// the callback.
		if (interstitialAd == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadInterstitial();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.eyymzn7jfblqt, menu);
		return true;
	}

	private void closeSelf() {
		finish();
	}

	private void loadBannerAd() {
		AdRequest adRequest;

		if (personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			// Request non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		}

		bannerAdView.loadAd(adRequest);
		bannerAdView.setAdListener(
			new AdListener() {
				@Override
				public void onAdLoaded() {
					bannerAdView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
				}
			}
		);
	}

	// Shows the interstitial before leaving; the ad callbacks call finish() again afterwards
	@Override
	public void finish() {
		// The banner is hidden on every exit attempt, before the interstitial is shown or the
		// screen closes.
		bannerAdView.setVisibility(View.GONE);

		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			super.finish();
		}
	}
}
