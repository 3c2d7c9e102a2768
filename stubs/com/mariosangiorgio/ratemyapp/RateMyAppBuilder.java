/*
 * Working replacement for the rate-prompt library's builder (not served by any registry here),
 * written from MainActivity's calls. A threshold that is not set holds nothing back.
 */
package com.mariosangiorgio.ratemyapp;

import android.content.Context;

public class RateMyAppBuilder {

    private int launchesBeforeAlert = 0;
    private int daysBeforeAlert = 0;
    private String emailAddress = null;

    public RateMyAppBuilder setLaunchesBeforeAlert(int launchesBeforeAlert) {
        this.launchesBeforeAlert = launchesBeforeAlert;
        return this;
    }

    public RateMyAppBuilder setDaysBeforeAlert(int daysBeforeAlert) {
        this.daysBeforeAlert = daysBeforeAlert;
        return this;
    }

    public RateMyAppBuilder setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public RateMyApp build(Context context) {
        return new RateMyApp(launchesBeforeAlert, daysBeforeAlert, emailAddress);
    }
}
