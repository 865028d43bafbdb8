/*
 * Shows a menu screen whose buttons each open ProgressActivity only after an interstitial ad has
 * been shown or skipped. onResume loads the interstitial and keeps a loading layout visible until
 * the load succeeds or fails; either outcome reveals the fallback layout and starts the banner
 * request. The interstitialAd, launchNextOnClose and nextIntent fields carry state between a tap
 * and the ad callbacks, and proceedAfterAd either starts nextIntent or finishes the screen.
 * Closing the screen also goes through the interstitial, and a choice made in the consent form is
 * saved in shared preferences and used by later ad requests.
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

public class MenuActivity extends AppCompatActivity {

	private LinearLayout fallbackLayout;
	private LinearLayout loadingLayout;
	private AdView bannerAd;
	private ConsentForm consentForm;
	/**
	 * Public, so other code can read the same preferences file where the ad choice is stored.
	 */
	public static final String PREFS_NAME = "vmxmdn5bnjmzbofee";
	/**
	 * Set true by each button and false by finish(), so proceedAfterAd knows whether the ad came
	 * before a launch or before closing.
	 */
	private boolean launchNextOnClose;
	private Intent nextIntent;
	private static final String PERSONALIZED_KEY = "q57e9ydm";

	/**
	 * Null when no ad is loaded or once one has been shown, so each loaded ad is shown at most
	 * once.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Read in onCreate and updated when the consent form closes; both ad loaders check it to
	 * choose the request type.
	 */
	private boolean personalizedAds;

	/**
	 * Both callbacks swap the loading layout for the fallback layout and then load the banner, so
	 * the banner request always waits for the interstitial outcome.
	 */
	private void loadInterstitialAd() {
		AdRequest adRequest;
		if (personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			// Request non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		InterstitialAd.load(this, getString(R.string.Kxf83jqituy1pic), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				fallbackLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				interstitialAd = ad;
				// Both the failed-to-show and dismissed callbacks lead to proceedAfterAd, so the
				// pending launch or close happens whether or not the ad appears.
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						interstitialAd = null;
						proceedAfterAd();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						proceedAfterAd();
					}

					@Override
					public void onAdShowedFullScreenContent() {
						// Clearing the field once the ad is on screen means a later finish() skips
						// the ad and really closes.
						interstitialAd = null;
					}
				});
				loadBannerAd();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				fallbackLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				interstitialAd = null;
				loadBannerAd();
			}
		});
	}

	/**
	 * With no loaded ad the pending action runs at once, so a tap never waits on a network
	 * request.
	 */
	private void showInterstitialAd() {
		bannerAd.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(MenuActivity.this);
		} else {
			proceedAfterAd();
		}
	}

	private void showConsentForm() {
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(getString(R.string.Bkhqksympyepw7g));
		} catch (MalformedURLException ignored) {
		}
		// The form is built with both personalized and non-personalized options, and it is shown
		// only from onConsentFormLoaded once load() has finished.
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
					}

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// Any status other than PERSONALIZED, including an unknown one, is stored
						// as false and turns on non-personalized requests.
						personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
						if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
						} else {
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
						}
					}

					@Override
					public void onConsentFormError(String errorDescription) {
					}
				}).build();
		consentForm.load();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The field is null on first start and after an ad has been shown, so returning from
		// ProgressActivity loads a new interstitial.
		if (interstitialAd == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			fallbackLayout.setVisibility(View.GONE);
			loadInterstitialAd();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.eyymzn7jfblqt, menu);
		return true;
	}

	/**
	 * Example: a button tap sets the flag to true, so after the ad closes nextIntent starts and
	 * this screen stays. With the flag false, finish() runs, finds interstitialAd already null and
	 * closes the activity.
	 */
	private void proceedAfterAd() {
		if (launchNextOnClose) {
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
			// Request non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		bannerAd.loadAd(adRequest);
		// The banner is hidden while an interstitial is shown and becomes visible again only when
		// a banner load succeeds.
		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				bannerAd.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
			}
		}
		);
	}

	/**
	 * Overridden so that leaving the screen shows a loaded interstitial first; the dismiss
	 * callback then calls finish() again through proceedAfterAd.
	 */
	@Override
	public void finish() {
		bannerAd.setVisibility(View.GONE);
		// Resets a flag a button may have set, so closing after an ad never starts a stale
		// nextIntent.
		launchNextOnClose = false;
		if (interstitialAd != null) {
			interstitialAd.show(MenuActivity.this);
		} else {
			super.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bvkx3ge6i);

		loadingLayout = findViewById(R.id.fixrxxgidkp0ph1);
		bannerAd = findViewById(R.id.bannerAdView);
		fallbackLayout = findViewById(R.id.Im2nmr8c);
		// Defaults to personalized ads when no choice is stored. The consent form sets the field
		// too, so a new choice applies to this screen's next requests.
		personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_KEY, true);

		// The close view goes through the overridden finish() and so shows an interstitial if one
		// is loaded.
		findViewById(R.id.Ai28kayl0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		Button button1 = findViewById(R.id.noaquog7gc1ozcokt);
		Button button2 = findViewById(R.id.Ldiabaiuuvtm2phds);
		Button button3 = findViewById(R.id.o3zq19e6);
		Button button4 = findViewById(R.id.jbjnmgnqozi);
		Button button5 = findViewById(R.id.ynpmnasg5meosc);
		Button button6 = findViewById(R.id.Nb3dukx);

		// All six listeners build the same intent and differ only in the "Vwnzlw5xsrce0g" value,
		// "1" to "6".
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				launchNextOnClose = true;
				nextIntent = new Intent(MenuActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "2");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "1");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.Hfgfuqwbrdu));
				showInterstitialAd();
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				launchNextOnClose = true;
				nextIntent = new Intent(MenuActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "2");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "2");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.Hfgfuqwbrdu));
				showInterstitialAd();
			}
		});

		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				launchNextOnClose = true;
				nextIntent = new Intent(MenuActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "2");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "3");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.Hfgfuqwbrdu));
				showInterstitialAd();
			}
		});

		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				launchNextOnClose = true;
				nextIntent = new Intent(MenuActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "2");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "4");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.Hfgfuqwbrdu));
				showInterstitialAd();
			}
		});

		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				launchNextOnClose = true;
				nextIntent = new Intent(MenuActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "2");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "5");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.Hfgfuqwbrdu));
				showInterstitialAd();
			}
		});

		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				launchNextOnClose = true;
				nextIntent = new Intent(MenuActivity.this, ProgressActivity.class);
				nextIntent.putExtra("N3pehjixf", "2");
				nextIntent.putExtra("ga129vn", "for");
				nextIntent.putExtra("Vwnzlw5xsrce0g", "6");
				nextIntent.putExtra("evpugka4qidgm2c", getString(R.string.Hfgfuqwbrdu));
				showInterstitialAd();
			}
		});
	}

	/**
	 * Returns true for every item, including ids it does not handle.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.An97xlwbzuwrni) {
			// Uses the same string resource as the consent form's privacy URL.
			Uri uri = Uri.parse(getString(R.string.Bkhqksympyepw7g));
			try {
				// Any exception, such as no app being able to open the URI, is caught and ignored,
				// so the tap does nothing.
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
			}
			return true;
		} else if (itemId == R.id.Lcr3g4up06) {
			try {
				// Errors while building or loading the form are caught here and leave the stored
				// choice unchanged.
				showConsentForm();
			} catch (Exception e) {
			}
			return true;
		}
		return true;
	}
}
