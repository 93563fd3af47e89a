/*
 * Stand-in for the Google Mobile Ads SDK's interstitial: it shows no ad. A load finishes when the
 * main thread next runs, and show() reports the ad closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reports closed at once; the real ad does so only after the user dismisses it.
     */
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
