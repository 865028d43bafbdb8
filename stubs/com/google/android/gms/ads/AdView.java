// Stand-in for the Google Mobile Ads SDK's banner: a plain view that layouts inflate. loadAd
// answers the listener set by the time the posted answer runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.lastRequest = request;
        // Answers from the noFill flag with no ad fetched, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (MobileAds.noFill) {
                listener.onAdFailedToLoad(new LoadAdError());
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
