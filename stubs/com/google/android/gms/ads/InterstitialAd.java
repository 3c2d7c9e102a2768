/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads.InterstitialAd),
 * which is not rebuilt here. It uses no network and no ad is ever filled: isLoaded() stays
 * false, the listener never hears of a load, and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
