/*
 * Decides whether ads may be personalized, stores that choice, starts the Mobile Ads SDK and then
 * opens MainActivity. onCreate calls requestConsentInfo, which asks the consent SDK for the user's
 * status. Outside the EEA it picks personalized. Inside the EEA, or when the location is unknown,
 * it uses the stored status, or shows the consent form when the status is unknown. Each outcome,
 * failures included, ends in setConsentAndStart, which writes a boolean that ProgressActivity
 * reads from the same preferences file and key.
 */
package com.eltara.airplanes_mod_mcpe;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentActivity extends AppCompatActivity {

    private ConsentForm consentForm;
    /**
     * The file and key match ProgressActivity's constants, so the choice stored here sets that
     * screen's ad requests.
     */
    public static final String PREFS_FILE = "vmxmdn5bnjmzbofee";
    private static final String PERSONALIZED_KEY = "q57e9ydm";


    /**
     * The single exit of the consent flow: it saves the choice, then leaves this screen only once
     * SDK initialization reports completion.
     */
    private void setConsentAndStart(boolean personalized) {


        // commit writes synchronously, so the value is on disk before the next screen reads it.
        getSharedPreferences(PREFS_FILE, MODE_PRIVATE).edit()
                .putBoolean(PERSONALIZED_KEY, personalized).commit();


        // Initialize the Google Mobile Ads SDK, then open the main screen.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                // Runs inside the initialization callback, so MainActivity never opens before the
                // SDK is ready.
                Intent i = new Intent(ConsentActivity.this , MainActivity.class);

                startActivity(i);

                //Make sure the current activity is destroyed
                finish();

            }
        });

    }


    private void requestConsentInfo() {

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The consent SDK takes an array of publisher IDs; this screen passes one, read from a
        // string resource.
        String[] publisherIds = {getString(R.string.Z2u0bemobsxbheg)};

        consentInformation.requestConsentInfoUpdate(publisherIds,
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // User's consent status successfully updated.

                        ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());


                        // Only users in the EEA, or at an unknown location, go through the stored
                        // status or the form; everyone else gets personalized ads.
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {

                            // UNKNOWN means no choice has been recorded yet, so only that case
                            // opens the form.
                            switch (consentStatus) {
                                case NON_PERSONALIZED:
                                    setConsentAndStart(false);
                                    break;
                                case PERSONALIZED:
                                    setConsentAndStart(true);
                                    break;
                                case UNKNOWN:
                                    showConsentForm();
                                    break;
                            }

                        } else {
                            // not in the European Economic Area
                            setConsentAndStart(true);
                        }

                    }

                    // If the status can't be fetched, the app falls back to non-personalized ads
                    // rather than stopping.
                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.

                        setConsentAndStart(false);

                    }
                });

    }


    private void showConsentForm() {

        URL privacyUrl = null;

        try {
            privacyUrl = new URL(getString(R.string.Bkhqksympyepw7g));
        } catch (MalformedURLException e) {
        }

        // Both ad options are offered. The form is kept in a field because the load callback must
        // call show on it.
        consentForm = new ConsentForm.Builder(ConsentActivity.this , privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // load is asynchronous, so the form can only be shown from this callback.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.

                    }

                    // Only an explicit PERSONALIZED answer enables personalized ads; any other
                    // status is stored as false.
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.

                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {

                            setConsentAndStart(true);

                        } else {
                            //non-personalized or unknown

                            setConsentAndStart(false);

                        }

                    }

                    // A form that fails to load or show still lets the app continue, with
                    // non-personalized ads.
                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.

                        setConsentAndStart(false);
                    }
                })
                .build();

        consentForm.load();

    }

    /**
     * The layout is set first so something is on screen while the consent request runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mk0up5d7cf);

        requestConsentInfo();

    }
}
