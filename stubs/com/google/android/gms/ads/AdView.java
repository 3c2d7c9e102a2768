/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView), which is not
 * rebuilt here: a plain empty view that a layout can hold. It uses no network and is never
 * filled; loadAd, resume, pause and destroy do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
