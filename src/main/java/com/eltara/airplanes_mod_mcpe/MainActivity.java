/*
 * Runs the hub screen, with privacy, consent and exit buttons plus four buttons that each open
 * another activity behind an interstitial. A navigation click stores its target in nextIntent, and
 * showAdThenGo() shows the held interstitial. That ad's dismissal or failed show calls
 * afterAdAction() to start the target, and with no ad held the target starts straight away.
 * onResume loads a new interstitial whenever none is held, hiding content until the load ends and
 * then requesting a banner. Ad personalization is read from and saved to the same preferences file
 * and key as BackAdActivity.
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

public class MainActivity extends AppCompatActivity {
	public static final String PREFS_NAME = "vmxmdn5bnjmzbofee";
	private static final String PERSONALIZED_KEY = "q57e9ydm";

	private LinearLayout loadingLayout;
	private LinearLayout contentLayout;
	private InterstitialAd interstitialAd;
	private AdView bannerAdView;
	private boolean personalizedAds;
	private ConsentForm consentForm;
	/**
	 * Target screen for the pending navigation, set by a button just before showAdThenGo();
	 * afterAdAction() starts whatever it holds at that moment.
	 */
	private Intent nextIntent;

	/**
	 * Same loading scheme as BackAdActivity but with a different string resource as the ad unit
	 * id: either outcome reveals the content and requests the banner.
	 */
	private void loadInterstitial() {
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

		InterstitialAd.load(
			this,
			getString(R.string.Kmyhh8xaur),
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
								// Cleared on show, so the onResume that runs after returning from
								// the target screen loads a new interstitial.
								interstitialAd = null;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// A failed show still starts the pending target.
								interstitialAd = null;
								afterAdAction();
							}

							@Override
							public void onAdDismissedFullScreenContent() {
								afterAdAction();
							}
						}
					);

					loadBannerAd();
				}
			}
		);
	}

	/**
	 * Example: tap the menu button with an ad loaded, nextIntent points to MenuActivity, the ad
	 * shows and the field clears, then on dismissal afterAdAction starts MenuActivity. With no ad
	 * loaded the target starts at once. startActivity is used without finish(), so this screen
	 * stays beneath the target.
	 */
	private void showAdThenGo() {
		// Hidden before navigating; it becomes visible again only when a later banner load
		// succeeds.
		bannerAdView.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			afterAdAction();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views use it.
		setTheme(R.style.h2yw6e3lp0);
		setContentView(R.layout.activity_main);
		loadingLayout = findViewById(R.id.fixrxxgidkp0ph1);
		bannerAdView = findViewById(R.id.bannerAdView);
		contentLayout = findViewById(R.id.Im2nmr8c);
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to personalized until the consent form stores a choice. The form sets the
		// field too, so a new choice applies to this screen's next requests.
		personalizedAds = preferences.getBoolean(PERSONALIZED_KEY, true);

		Button privacyButton = findViewById(R.id.gregqmp);
		Button consentButton = findViewById(R.id.Z3cxd4vgch1p);
		Button exitButton = findViewById(R.id.Ao79aejg);

		// Opens the configured address externally; exceptions from startActivity are swallowed.
		privacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Uri url = Uri.parse(getString(R.string.Bkhqksympyepw7g));

				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, url);
					startActivity(intent);
				} catch (Exception error) {
				}
			}
		});

		consentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					showConsentForm();
				} catch (Exception error) {
				}
			}
		});

		// Plain Activity.finish(), which this class does not override, so exiting shows no
		// interstitial.
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		Button adsMainButton = findViewById(R.id.gottcs4);
		Button menuButton = findViewById(R.id.szchurlwhgnfo7a);
		Button thirdPageButton = findViewById(R.id.Gmcndcm);
		Button backAdButton = findViewById(R.id.boxdagnuy2nwtvtwf);

		// Each of the four navigation buttons only records its target and defers the start to
		// showAdThenGo().
		adsMainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextIntent = new Intent(MainActivity.this, AdsMainActivity.class);
				showAdThenGo();
			}
		});
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextIntent = new Intent(MainActivity.this, MenuActivity.class);
				showAdThenGo();
			}
		});
		thirdPageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextIntent = new Intent(MainActivity.this, SelectionActivity.class);
				showAdThenGo();
			}
		});
		backAdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextIntent = new Intent(MainActivity.this, BackAdActivity.class);
				showAdThenGo();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Menu items mirror the privacy and consent buttons; every selection returns true.
		if (id == R.id.An97xlwbzuwrni) {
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
	 * Same form as BackAdActivity's: closing writes the choice to the shared file and to
	 * personalizedAds for later requests on this screen.
	 */
	private void showConsentForm() {
		URL privacyUrl = null;

		try {
			privacyUrl = new URL(getString(R.string.Bkhqksympyepw7g));
		} catch (MalformedURLException error) {
		}

		consentForm = new ConsentForm.Builder(MainActivity.this, privacyUrl)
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
						// Example: closing with NON_PERSONALIZED sets the field false and stores
						// false, so the next load adds the npa extra.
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

		// Runs on first launch and on each return after an ad was shown; an ad loaded but not yet
		// used is kept.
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

	/**
	 * Called only from the interstitial load callbacks, so the banner request follows the
	 * interstitial attempt.
	 */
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

	/**
	 * Starts nextIntent once the ad is dismissed or fails to show, or immediately when no ad was
	 * held.
	 */
	private void afterAdAction() {
		startActivity(nextIntent);
	}
}
