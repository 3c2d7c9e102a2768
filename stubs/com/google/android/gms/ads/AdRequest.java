/*
 * Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest): it carries
 * nothing, since the stand-in ads never load.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
