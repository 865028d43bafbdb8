// Stand-in for the Google Mobile Ads SDK's interstitial: it shows nothing, and show() reports the
// ad as shown and then closed at once, as if the user closed it; under MobileAds.noShow it reports
// a failed show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * Unlike the SDK, this stub fetches no ad and ignores context and adUnitId; it records the
     * request and answers on the main thread by MobileAds.noFill alone.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback loadCallback) {
        MobileAds.lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MobileAds.noFill) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.noShow) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
