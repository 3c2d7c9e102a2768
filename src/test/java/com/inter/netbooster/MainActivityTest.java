/*
 * Drives MainActivity under Robolectric and checks its title and fonts, the two live line charts
 * and their tooltips, the turbo-mode dialog, the menu actions, restoring saved state and pressing
 * back. The chart task is an AsyncTask whose work runs off the main thread, so the helpers sleep
 * in real time and idle the main looper by the same amount; the looper must be idled for the chart
 * updates and dialog steps it posts to take effect. Private chart arrays are read by reflection
 * through field. Every test ends with stopChartTask.
 */
package com.inter.netbooster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spanned;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.chart.view.ChartTouch;
import com.db.chart.view.LineChartView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity, already
     * created, started and resumed by setup(). The controller is kept so that tests can drive the
     * rest of the lifecycle.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private final MainActivity activity = controller.setup().get();

    /**
     * Cancels with interruption so that the chart task of this test's activity stops when the test
     * ends; if it was already cancelled, a second cancel just returns false.
     */
    @After
    public void stopChartTask() {
        ((AsyncTask<?, ?, ?>) activity.hiloGraficador).cancel(true);
    }

    @Test
    public void startShowsTitleInRobotoLabelsChartsAndTurboButton() {
        // The title must be a Spanned carrying exactly one TypefaceSpan; a plain String title
        // would fail the cast.
        CharSequence title = activity.getSupportActionBar().getTitle();
        assertEquals("Internet Booster", title.toString());
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class).length);
        // Each label and the turbo button must have been given a typeface other than the default.
        assertNotEquals(Typeface.DEFAULT, activity.labelDownload.getTypeface());
        assertNotEquals(Typeface.DEFAULT, activity.labelUpload.getTypeface());
        assertNotEquals(Typeface.DEFAULT, activity.botonModoTurbo.getTypeface());
        assertEquals(activity.getString(R.string.modo_turbo_desactivado), activity.botonModoTurbo.getText().toString());
        assertTrue(activity.findViewById(R.id.linechartDownload) instanceof LineChartView);
        assertTrue(activity.findViewById(R.id.linechartUpload) instanceof LineChartView);
    }

    @Test
    public void chartsAddAPointEachSecondInAWindowOfNine() throws Exception {
        // Each second the window may only grow, up to nine points, and after twelve seconds it
        // must be full.
        int lastCount = 0;
        for (int second = 0; second < 12; second++) {
            run(1000);
            float[] download = field("lineValuesDownload");
            float[] upload = field("lineValuesUpload");
            float[] downloadHalf = field("lineValuesDownAux");
            String[] labels = field("lineLabelsDown");
            assertTrue(download.length <= 9 && download.length >= lastCount);
            lastCount = download.length;
            // The loop is bounded by the download length, so the upload, half and label arrays
            // must be at least as long.
            for (int i = 0; i < download.length; i++) {
                // Normal-mode ranges: download 61 to 84 and upload 14 to 32. The auxiliary series
                // must be exactly half of each download value with zero tolerance, so 70 gives 35.
                assertTrue("download " + download[i], download[i] >= 61 && download[i] <= 84);
                assertTrue("upload " + upload[i], upload[i] >= 14 && upload[i] <= 32);
                assertEquals(download[i] / 2, downloadHalf[i], 0);
                // Labels count up by one from the first, so a window starting at label 5 reads 5,
                // 6, 7 and so on.
                assertEquals(Integer.parseInt(labels[0]) + i, Integer.parseInt(labels[i]));
            }
        }
        assertEquals(9, lastCount);
    }

    @Test
    public void touchOnAPointShowsItsValueAndMovesAndTouchOffClosesIt() throws Exception {
        LineChartView chart = (LineChartView) activity.findViewById(R.id.linechartDownload);
        // Entry 1 is touched next, so three seconds must have produced at least two points.
        run(3000);
        float[] download = field("lineValuesDownload");
        float[] downloadHalf = field("lineValuesDownAux");

        Rect area = ChartTouch.touchEntry(chart, 0, 1);
        run(300);
        // The tooltip is the chart's first child. Its text is the value cut to an int, so 72.9
        // shows 72. It is centred on the touched point: leftMargin plus half its width equals the
        // area's centre x.
        TextView tooltip = (TextView) chart.getChildAt(0);
        assertEquals(Integer.toString((int) download[1]), tooltip.getText().toString());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tooltip.getLayoutParams();
        assertEquals(area.centerX(), params.leftMargin + params.width / 2);

        // Set 1 of this chart holds the half values. Touching its entry 2 must replace the
        // tooltip, still leaving one child.
        ChartTouch.touchEntry(chart, 1, 2);
        run(300);
        assertEquals(1, chart.getChildCount());
        tooltip = (TextView) chart.getChildAt(0);
        assertEquals(Integer.toString((int) downloadHalf[2]), tooltip.getText().toString());

        // A touch at (1, 1), expected to hit no point, closes the tooltip.
        ChartTouch.touch(chart, 1, 1);
        run(300);
        assertEquals(0, chart.getChildCount());

        // Only one tooltip exists across both charts: opening one on the upload chart closes the
        // download chart's, and the reverse.
        LineChartView uploadChart = (LineChartView) activity.findViewById(R.id.linechartUpload);
        float[] upload = field("lineValuesUpload");
        ChartTouch.touchEntry(uploadChart, 0, 1);
        run(300);
        assertEquals(0, chart.getChildCount());
        assertEquals(Integer.toString((int) upload[1]), ((TextView) uploadChart.getChildAt(0)).getText().toString());
        ChartTouch.touchEntry(chart, 0, 1);
        run(300);
        assertEquals(0, uploadChart.getChildCount());
        assertEquals(1, chart.getChildCount());
    }

    @Test
    public void turboModeStepsThroughItsScreensThenRevertsOnTheSecondPress() throws Exception {
        // While the turn-on dialog shows, its message is sampled every 100 ms, for up to 20 s, to
        // collect each screen it steps through.
        activity.botonModoTurbo.performClick();
        final Dialog turnOn = ShadowDialog.getLatestDialog();
        final Set<String> messages = new HashSet<String>();
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                messages.add(((TextView) turnOn.findViewById(R.id.message)).getText().toString());
                return !turnOn.isShowing();
            }
        }, 20000);
        for (int screen : new int[]{R.string.wifi, R.string.dns, R.string.ttl, R.string.tresg}) {
            assertTrue(messages.contains(activity.getString(screen)));
        }
        assertEquals(activity.getString(R.string.modo_turbo_activado), activity.botonModoTurbo.getText().toString());
        // After 1.5 s the newest points come from turbo mode: download 96 to 135 and upload 33 to
        // 66, above the normal ranges.
        run(1500);
        float[] download = field("lineValuesDownload");
        float[] upload = field("lineValuesUpload");
        float newest = download[download.length - 1];
        assertTrue("download " + newest, newest >= 96 && newest <= 135);
        newest = upload[upload.length - 1];
        assertTrue("upload " + newest, newest >= 33 && newest <= 66);

        // The second press must open a new dialog, which turns turbo mode off within 12 s.
        activity.botonModoTurbo.performClick();
        final Dialog turnOff = ShadowDialog.getLatestDialog();
        assertNotEquals(turnOn, turnOff);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !turnOff.isShowing();
            }
        }, 12000);
        assertEquals(activity.getString(R.string.modo_turbo_desactivado), activity.botonModoTurbo.getText().toString());
        assertFalse(activity.modoTurboActivo);
    }

    @Test
    public void restoreAfterProcessDeathDrawsTheChartsAgain() throws Exception {
        Bundle state = new Bundle();
        // The first activity's task is cancelled and given 1.2 s to end before the new activity
        // starts.
        controller.saveInstanceState(state).pause().stop().destroy();
        stopChartTask();
        run(1200);
        // Both chart fields are static; setting an instance field with a null target would throw
        // NullPointerException. Clearing them gives what a fresh process would hold, so the
        // restored activity must rebuild its charts.
        for (String chart : new String[]{"mLineChartDown", "mLineChartUp"}) {
            Field field = MainActivity.class.getDeclaredField(chart);
            field.setAccessible(true);
            field.set(null, null);
        }
        // setup(state) hands the saved Bundle to the new activity's create and restore steps.
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).setup(state);
        run(2000);
        LineChartView chart = (LineChartView) restored.get().findViewById(R.id.linechartUpload);
        ChartTouch.touchEntry(chart, 0, 1);
        run(300);
        assertEquals(1, chart.getChildCount());
        // The restored activity is taken down here, because the @After hook only cancels the first
        // activity's task.
        restored.pause().stop().destroy();
    }

    @Test
    public void moreAppsOpensTheStoreSearch() {
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:Sample Developer", intent.getDataString());
    }

    @Test
    public void rateAsksNotAtFirstStartButAtOnceFromTheMenu() {
        // A null latest AlertDialog means no rating prompt was shown at start.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(activity).clickMenuItem(R.id.action_rating);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's click is handled through a message on the main looper, so the looper
        // is idled before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.inter.netbooster", intent.getDataString());
    }

    @Test
    public void backWithNoAdLoadedFinishesAndTheAdFollowsTheLifecycle() throws Exception {
        // No interstitial ad is loaded, so back must finish the activity at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity must bring the chart task to FINISHED within 3 s. A cancelled
        // AsyncTask also reaches FINISHED once its background work returns.
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((AsyncTask<?, ?, ?>) activity.hiloGraficador).getStatus() == AsyncTask.Status.FINISHED;
            }
        }, 3000);
    }

    /** Lets the app run, idling the main thread as it would, for about this long. */
    private static void run(long millis) throws InterruptedException {
        // Sleeping lets the background task run in real time, and idling moves the main looper's
        // clock the same 100 ms so that its posted work runs. Steps are whole: run(1500) takes 15
        // steps and run(50) takes one.
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void runUntil(Callable<Boolean> done, long maxMillis) throws Exception {
        // done is checked before each step. Once the 100 ms steps add up to maxMillis without
        // success, the assertion fails, so a limit of 3000 allows 30 steps.
        for (long waited = 0; !done.call(); waited += 100) {
            assertTrue("still waiting after " + maxMillis + " ms", waited < maxMillis);
            run(100);
        }
    }

    /**
     * Reads a private field of this test's activity by reflection. T is taken from the assignment,
     * so a wrong type fails with ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(activity);
    }
}
