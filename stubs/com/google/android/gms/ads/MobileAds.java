// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads fill at once with
// nothing to show, and every callback is posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Set only by tests: every ad load then answers onAdFailedToLoad (no fill). */
    public static boolean noFill = false;
    /** Set only by tests: every interstitial show then answers onAdFailedToShowFullScreenContent. */
    public static boolean noShow = false;
    /** The request of the last ad load, kept for tests to read. */
    public static AdRequest lastRequest;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes with no adapter setup, unlike the SDK's initialization.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
