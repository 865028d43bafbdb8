// Stand-in for the Consent SDK's form listener.
package com.google.ads.consent;

public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String errorDescription);
}
