// Stand-in for the Consent SDK's status store: no consent server answers here, so the status is
// the one a form last stored on this device (UNKNOWN before any), and the location counts as
// unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        store = context.getApplicationContext()
                .getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // Gives a new object on each call, unlike the Consent SDK's shared instance.
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ConsentStatus status = ConsentStatus.valueOf(
                store.getString("status", ConsentStatus.UNKNOWN.name()));
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(status));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Always true, where the Consent SDK answers from its server's reply.
        return true;
    }

    public void setConsentStatus(ConsentStatus status) {
        store.edit().putString("status", status.name()).commit();
    }
}
