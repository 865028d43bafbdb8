// Stand-in for the Google Mobile Ads SDK's ad request: it keeps the network extras it was built with.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private final Bundle networkExtras;

    private AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** The extras added for the adapter, or null when none were added. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        // Ignores adapterClass, unlike the SDK, which keeps a bundle per adapter.
        return networkExtras;
    }

    public static class Builder {
        private Bundle networkExtras;

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
