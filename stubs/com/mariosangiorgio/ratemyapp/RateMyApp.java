/*
 * Working replacement for the rate-prompt library (not served by any registry here), written
 * from MainActivity's calls. Each appLaunched counts a launch in SharedPreferences and keeps the
 * time of the first one. Once both thresholds are met, and unless the user declined for good,
 * it asks to rate the app: Rate opens the app's store page and asks no more; Later counts anew;
 * No thanks asks no more and, when an email address was set, offers feedback by email.
 */
package com.mariosangiorgio.ratemyapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateMyApp {

    private static final String PREFERENCES = "rate_my_app";
    private static final String LAUNCHES = "launches";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String DONT_ASK_AGAIN = "dont_ask_again";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final int launchesBeforeAlert;
    private final int daysBeforeAlert;
    private final String emailAddress;

    RateMyApp(int launchesBeforeAlert, int daysBeforeAlert, String emailAddress) {
        this.launchesBeforeAlert = launchesBeforeAlert;
        this.daysBeforeAlert = daysBeforeAlert;
        this.emailAddress = emailAddress;
    }

    public void appLaunched(final Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(DONT_ASK_AGAIN, false)) return;

        long now = System.currentTimeMillis();
        int launches = preferences.getInt(LAUNCHES, 0) + 1;
        long firstLaunch = preferences.getLong(FIRST_LAUNCH, now);
        preferences.edit().putInt(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).apply();

        if (launches < launchesBeforeAlert || now - firstLaunch < daysBeforeAlert * DAY_MILLIS) return;

        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(DONT_ASK_AGAIN, true).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().remove(LAUNCHES).remove(FIRST_LAUNCH).apply();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(DONT_ASK_AGAIN, true).apply();
                        if (emailAddress != null) {
                            activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                                    Uri.parse("mailto:" + emailAddress)));
                        }
                    }
                })
                .show();
    }
}
