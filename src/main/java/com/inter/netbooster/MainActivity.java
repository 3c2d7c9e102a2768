/*
 * Shows two line charts of download and upload figures that grow by one random point per tick,
 * plus a button that toggles a turbo flag through a staged wait dialog. onCreate wires the views,
 * loads the banner and interstitial ads and starts HiloActualizadorGrafica, while onResume
 * attaches the chart listeners and grid paints. The chart task holds its label and value arrays in
 * activity fields, replaces them on the UI thread and rebuilds both charts from them.
 * modoTurboActivo picks the range each new point is drawn from. The button shows a dialog and
 * starts TareaDialogo, which counts up on a background thread, restyles the dialog at set counts
 * and finally flips modoTurboActivo.
 */
package com.inter.netbooster;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.animation.style.DashAnimation;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mariosangiorgio.ratemyapp.RateMyApp;
import com.mariosangiorgio.ratemyapp.RateMyAppBuilder;

import java.text.DecimalFormat;
import java.util.Random;

public class MainActivity extends ActionBarActivity {

    /**
     * Index of the first point in every label and value array; the single-slot arrays are seeded
     * at this index and the solid set begins drawing from it.
     */
    private static final int INDEX_FIRST_POINT = 0;
    /**
     * Banner ad looked up in onCreate; onResume, onPause and onDestroy forward lifecycle calls to
     * it, so it must be assigned before onResume runs.
     */
    private AdView adView;
    /**
     * Dialog shared by the turbo button and TareaDialogo; the button may replace it with a fresh
     * getInstance result, and the task polls isShowing on it to decide when to stop.
     */
    private NiftyDialogBuilder dialogBuilder;

    //Boton Modo Turbo
    Button botonModoTurbo;
    /**
     * Chart captions; the only change made to them is the Roboto typeface.
     */
    TextView labelDownload;
    TextView labelUpload;

    // Eje Y valores de LineChart
    private static final int VALOR_SALTO_EJE_Y = 23;
    /**
     * The Y axis runs from 0 to 138 in steps of VALOR_SALTO_EJE_Y, giving ticks at 0, 23, 46, 69,
     * 92, 115 and 138, which covers the largest point the turbo download range can produce (134).
     */
    private static final int LINE_MIN = 0;
    private static final int LINE_MAX = 138;

    // Grafico Linea
    private static LineChartView mLineChartDown;
    /**
     * Static chart references are reassigned by each onCreate and read by the chart task on the UI
     * thread.
     */
    private static LineChartView mLineChartUp;
    private Paint mLineGridPaintDown;
    private Paint mLineGridPaintUp;
    /**
     * The one tooltip view shared by both charts; null means no tooltip is open, and the entry
     * listeners use that to choose between showing and dismissing.
     */
    private TextView mLineTooltip;
    private TextView mLineTooltipUp;
    /**
     * Chart task started once in onCreate and cancelled in onDestroy so that its loop ends.
     */
    HiloActualizadorGrafica hiloGraficador;
    /**
     * Number of points currently on each chart; it grows by one per tick up to 9 and then stays
     * there, so the arrays slide instead of growing.
     */
    private int cantidadTotalDePuntos;

    /**
     * Decelerating curve for the tooltip pop-in and accelerating curve for its shrink-out.
     */
    private final TimeInterpolator enterInterpolator = new DecelerateInterpolator(1.5f);
    private final TimeInterpolator exitInterpolator = new AccelerateInterpolator();

    //Modo Turbo
    boolean modoTurboActivo = false;


    //Progreso Dialogo
    int progresoDialogo = 0;

    // Valores Linea
    private final OnEntryClickListener lineEntryListenerDown = new OnEntryClickListener() {
        @Override
        public void onClick(int setIndex, int entryIndex, Rect rect) {
            // A tap on a point opens the tooltip when none is open; otherwise dismissLineTooltip
            // closes the open one and, since entryIndex is not -1, reopens it on this point.
            if (mLineTooltip == null) showLineTooltip(mLineChartDown, setIndex, entryIndex, rect);
            else dismissLineTooltip(mLineChartDown, setIndex, entryIndex, rect);
        }
    };
    private final OnEntryClickListener lineEntryListenerUp = new OnEntryClickListener() {
        @Override
        public void onClick(int setIndex, int entryIndex, Rect rect) {
            // The same single tooltip, opened on the upload chart with the upload values.
            if (mLineTooltip == null) showLineTooltip(mLineChartUp, setIndex, entryIndex, rect);
            else dismissLineTooltip(mLineChartUp, setIndex, entryIndex, rect);
        }
    };
    /**
     * Tapping a chart away from any point closes the open tooltip; entryIndex -1 tells
     * dismissLineTooltip not to open another.
     */
    private final View.OnClickListener lineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mLineTooltip != null) dismissLineTooltip(null, -1, -1, null);
        }
    };
    /**
     * Label and value arrays start with one slot so the first draw has a single point at index 0;
     * addPuntoGrafica swaps in new arrays on each tick rather than resizing these.
     */
    private String[] lineLabelsDown = new String[1];
    private String[] lineLabelsUp = new String[1];
    /**
     * The Aux arrays hold half of the matching value at each index and feed the dashed line.
     */
    private float[] lineValuesDownAux = new float[1];
    private float[] lineValuesDownload = new float[1];
    private float[] lineValuesUpAux = new float[1];
    private float[] lineValuesUpload = new float[1];

    //Rangos de valores de descarga según Modo Turbo
    int VALOR_MIN_DESCARGA_NORMAL = 61;
    /**
     * Each pair is the minimum and exclusive maximum of the range a new point is drawn from;
     * modoTurboActivo at each tick picks the pair.
     */
    int VALOR_MAX_DESCARGA_NORMAL = 84;
    int VALOR_MIN_DESCARGA_TURBO = 96;
    int VALOR_MAX_DESCARGA_TURBO = 135;

    //Rangos de valores de subida según Modo Turbo
    int VALOR_MIN_SUBIDA_NORMAL = 14;
    /**
     * The turbo upload minimum of 33 sits above the largest normal upload point of 31, so the two
     * upload ranges do not overlap.
     */
    int VALOR_MAX_SUBIDA_NORMAL = 32;
    int VALOR_MIN_SUBIDA_TURBO = 33;
    int VALOR_MAX_SUBIDA_TURBO = 66;


    /**
     * Builds the screen, starts the chart task and the ads, and wires the turbo button; onResume
     * relies on adView and the chart views found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Fijar Orientación
        super.onCreate(savedInstanceState);
        // With portrait fixed, turning the device does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        Log.d("FUCK", "--->SIN VISTA");
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_main);

        //Fuente
        Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        // One Roboto typeface loaded from assets is shared by both captions and the turbo button.
        labelDownload = (TextView) findViewById(R.id.labelDownload);
        labelUpload = (TextView) findViewById(R.id.labelUpload);
        labelUpload.setTypeface(tf);
        labelDownload.setTypeface(tf);

        //Se colorea la Action Bar
        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar is dereferenced directly, so the theme must provide an action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_verde_oscuro)));
        actionBar.setLogo(getResources().getDrawable(R.drawable.logo_action_bar));
        actionBar.setIcon(getResources().getDrawable(R.drawable.logo_action_bar));
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);

        //fuente
        SpannableString s = new SpannableString("Internet Booster");
        // The span covers the whole title, from index 0 to its length.
        s.setSpan(new TypefaceSpan(this, "Roboto-Regular.ttf"), 0, s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Update the action bar title with the TypefaceSpan instance
        actionBar.setTitle(s);



        // Grafica de Linea Down
        mLineChartDown = (LineChartView) findViewById(R.id.linechartDownload);

        // Grafica de Linea Up
        mLineChartUp = (LineChartView) findViewById(R.id.linechartUpload);

        // A restored activity has new, empty charts, so only the launch count for the rate prompt
        // waits for a fresh start.
        if(savedInstanceState == null) {
            //Rate my app
            RateMyAppBuilder builder = new RateMyAppBuilder();
            // The rating prompt uses thresholds of 3 launches and 2 days, counted by appLaunched
            // on each fresh start.
            builder.setLaunchesBeforeAlert(3);
            builder.setDaysBeforeAlert(2);
            builder.setEmailAddress("support@example.com");
            RateMyApp rateMyApp = builder.build(this);
            rateMyApp.appLaunched(this);
        }

        // Resetting the count makes the new task begin from a single point.
        cantidadTotalDePuntos = 0;
        // The instance is kept in a field so onDestroy can cancel this same task.
        hiloGraficador = new HiloActualizadorGrafica();
        //Primera Ejecución del Hilo Graficador de Valores
        startMyTask(hiloGraficador);

        //ADMOB en la Activity
        adView = (AdView) findViewById(R.id.adView);

        // Solicitar un anuncio
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        // Publicidicdad Intersiticial
        // Creo una solicitud de AdRequest
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();

        // Se prepara el anuncio Intersticial con el idUnit de admob y se carga la solicitud
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.loadAd(adRequestInterstitial);

        // Listener para el aviso cuando se cargó el anuncio
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial is shown as soon as it loads; onBackPressed also shows it if it
                // is still loaded then.
                displayInterstitial();
                super.onAdLoaded();
            }
        });


        // The turbo button is the view with id rect_child.
        botonModoTurbo = (Button) findViewById(R.id.rect_child);
        //Fuente
        botonModoTurbo.setTypeface(tf);

        // getInstance supplies the dialog that the click handler below configures and shows.
        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        botonModoTurbo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.setTitle(getResources().getString(R.string.espere));

                        // With turbo on, a fresh builder is fetched and set to slide right with
                        // the revirtiendo layout; with it off, the existing builder slides left
                        // with the analyzing layout. TareaDialogo reads the same flag to decide
                        // whether this run turns turbo off or on.
                        if(modoTurboActivo) {
                            //Le mando al dialogo el efecto slide right
                            dialogBuilder = NiftyDialogBuilder.getInstance(MainActivity.this);
                            dialogBuilder.setTitle(getResources().getString(R.string.espere));

                            dialogBuilder.withTitle(getResources().getString(R.string.espere))
                                    .withTitleColor("#FFFFFF")
                                    .withDuration(500)
                                    .withDialogColor("#69baa9")
                                    .withEffect(Effectstype.Slideright)
                                    .isCancelableOnTouchOutside(false)
                                    .setCustomView(R.layout.revirtiendo, getApplicationContext())
                                    .withDividerColor("#69baa9")
                                    .setCancelable(false);

                        } else {
                            //effectslide
                            dialogBuilder.withTitle(getResources().getString(R.string.espere))
                                    .withTitleColor("#FFFFFF")
                                    .withDuration(500)
                                    .withDialogColor("#69baa9")
                                    .withEffect(Effectstype.Slideleft)
                                    .isCancelableOnTouchOutside(false)
                                    .setCustomView(R.layout.analyzing, getApplicationContext())
                                    .withDividerColor("#69baa9")
                                    .setCancelable(false);
                        }

                            // The dialog must be showing before TareaDialogo starts, because its
                            // loop runs only while isShowing is true and would end at once
                            // otherwise.
                            dialogBuilder.show();

                        //Inicializo el Task para que se muestren los distintos datos de los gif
                        startMyTask(new TareaDialogo());
                    }

                });
    }
    /**
     * Inflates a new circular tooltip, fills it with the touched value and centres it on the
     * point's rect.
     */
    @SuppressLint("NewApi")
    private void showLineTooltip(LineChartView mLineChart, int setIndex, int entryIndex, Rect rect) {

        mLineTooltip = (TextView) getLayoutInflater().inflate(R.layout.circular_tooltip, null);
        // Set 0 is the solid line and shows the real value. Any other set is the dashed line and
        // shows the halved value. Both come from the arrays of the touched chart.
        if(setIndex==0) {
            // The chart reference picks the array; entryIndex indexes the arrays that chart was
            // last drawn from, so the text matches the point.
            mLineTooltip.setText(Integer.toString((int) (mLineChart == mLineChartUp ? lineValuesUpload : lineValuesDownload)[entryIndex]));
        } else {
            // Halved values are truncated by the int cast, so a dashed point of 41.5 shows as 41.
            mLineTooltip.setText(Integer.toString((int) (mLineChart == mLineChartUp ? lineValuesUpAux : lineValuesDownAux)[entryIndex]));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) Tools.fromDpToPx(35), (int) Tools.fromDpToPx(35));
        // Subtracting half the size centres the tooltip: with a 70px tooltip and a point at x 200,
        // the left margin is 165.
        layoutParams.leftMargin = rect.centerX() - layoutParams.width / 2;
        layoutParams.topMargin = rect.centerY() - layoutParams.height / 2;
        mLineTooltip.setLayoutParams(layoutParams);

        // The view animate call needs API 12, so older devices show the tooltip at once without
        // the pop-in.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            mLineTooltip.setPivotX(layoutParams.width /2);
            mLineTooltip.setPivotY(layoutParams.height /2);

            //-------------Animation----------------------
            mLineTooltip.setAlpha(0f);
            // The tooltip starts invisible at zero scale, then grows to full size while spinning a
            // full turn over 150 ms.
            mLineTooltip.setScaleX(0f);
            mLineTooltip.setScaleY(0f);
            mLineTooltip.animate().setDuration(150).alpha(1f).scaleX(1f).scaleY(1f).rotation(360f).setInterpolator(enterInterpolator);
        }

        // showTooltip attaches the view to this chart; dismissLineTooltip later finds that chart
        // through getParent.
        mLineChart.showTooltip(mLineTooltip);
    }

    /**
     * Closes the open tooltip and, when entryIndex is not -1, opens one for the given point once
     * the old view is gone; mLineTooltip must be non-null on entry.
     */
    @SuppressLint("NewApi")
    private void dismissLineTooltip(final LineChartView mLineChart, final int setIndex, final int entryIndex, final Rect rect) {
        // The open tooltip may be on either chart, so it is removed from the one that holds it.
        final LineChartView tooltipChart = (LineChartView) mLineTooltip.getParent();

        // withEndAction needs API 16; there, removal and any reopening wait for the 100 ms shrink
        // to finish, while older devices drop the tooltip at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mLineTooltip.animate().setDuration(100).scaleX(0f).scaleY(0f).alpha(0f)
                    .setInterpolator(exitInterpolator).withEndAction(new Runnable() {
                @Override
                public void run() {
                    tooltipChart.removeView(mLineTooltip);
                    // The field is cleared before reopening so that showLineTooltip installs a
                    // fresh view and the listeners again see the open state correctly.
                    mLineTooltip = null;
                    if (entryIndex != -1) showLineTooltip(mLineChart, setIndex, entryIndex, rect);
                }
            });
        } else {
            tooltipChart.dismissTooltip(mLineTooltip);
            mLineTooltip = null;
            if (entryIndex != -1) showLineTooltip(mLineChart, setIndex, entryIndex, rect);
        }
    }

    /**
     * Attaches the tap listeners to both charts and builds their grid paints; it runs from
     * onResume and from the task's onPreExecute, creating new Paint objects each time.
     */
    private void initLineChart(){


        // Grafica Down
        mLineChartDown.setOnEntryClickListener(lineEntryListenerDown);
        mLineChartDown.setOnClickListener(lineClickListener);

        // Grafica Up
        mLineChartUp.setOnEntryClickListener(lineEntryListenerUp);
        mLineChartUp.setOnClickListener(lineClickListener);

        //Configuración de la Grafica Down
        mLineGridPaintDown = new Paint();
        mLineGridPaintDown.setColor(getResources().getColor(R.color.line_grid));
        // Dash pattern of 5px drawn, 5px gap, starting at phase 0.
        mLineGridPaintDown.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        mLineGridPaintDown.setStyle(Paint.Style.STROKE);
        mLineGridPaintDown.setAntiAlias(true);
        // Grid lines are 0.75dp thick, converted to pixels.
        mLineGridPaintDown.setStrokeWidth(Tools.fromDpToPx(.75f));

        //Configuración de la Grafica Up
        mLineGridPaintUp = new Paint();
        mLineGridPaintUp.setColor(getResources().getColor(R.color.line_grid));
        mLineGridPaintUp.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        mLineGridPaintUp.setStyle(Paint.Style.STROKE);
        mLineGridPaintUp.setAntiAlias(true);
        mLineGridPaintUp.setStrokeWidth(Tools.fromDpToPx(.75f));

    }

    /**
     * Clears the chart and draws it from the given arrays: a solid dotted line for the values and
     * a smooth dashed line for the Aux values on the same labels. The labels and both value arrays
     * must have the same length, as addPuntoGrafica keeps them.
     */
    private void updateLineChartSinAnimacion(LineChartView mLineChart, float[] lineValues, float[] lineValuesAux,  Paint lineGridPaint,String[] lineLabels ){
        //El ultimo parametro se refiere a las etiquetas Down o Up

        mLineChart.reset();

        LineSet solidDataSet = new LineSet();
        LineSet dashedDataSet = new LineSet();
        solidDataSet.addPoints(lineLabels, lineValues);
        // beginAt(0) with endAt(lineLabels.length) draws every point of the solid set.
        solidDataSet.setDots(true)
                .setDotsColor(getResources().getColor(R.color.line_bg))
                .setDotsRadius(Tools.fromDpToPx(5))
                .setDotsStrokeThickness(Tools.fromDpToPx(2))
                .setDotsStrokeColor(getResources().getColor(R.color.line))
                .setLineColor(getResources().getColor(R.color.line))
                .setLineThickness(Tools.fromDpToPx(3))
                .beginAt(INDEX_FIRST_POINT)
                .endAt(lineLabels.length);

        mLineChart.addData(solidDataSet);

        // The dashed set reuses the labels, so its x positions line up with the solid points.
        dashedDataSet.addPoints(lineLabels, lineValuesAux);
        dashedDataSet.setLineColor(getResources().getColor(R.color.line))
                .setLineThickness(Tools.fromDpToPx(3))
                .setSmooth(true)
                .setDashed(true);

        mLineChart.addData(dashedDataSet);




        // Y labels run from LINE_MIN to LINE_MAX every VALOR_SALTO_EJE_Y units with a percent
        // sign, for example 46%.
        mLineChart.setBorderSpacing(Tools.fromDpToPx(4))
                .setGrid(ChartView.GridType.VERTICAL, lineGridPaint)
                .setXAxis(false).setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYAxis(false).setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setAxisBorderValues(LINE_MIN, LINE_MAX, VALOR_SALTO_EJE_Y)
                .setLabelsFormat(new DecimalFormat("##'%'"))
                .show();

        // Set index 1 is the dashed set, added second, so only that line gets the dash animation.
        mLineChart.animateSet(1, new DashAnimation());

    }



    /**
     * Runs a task on the shared thread pool where available. From API 11, plain execute runs tasks
     * one after another, and the chart task loops until cancelled, so a dialog task queued behind
     * it would not start; the pool lets both run side by side.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void startMyTask(AsyncTask asyncTask) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncTask.execute();
    }



    @Override
    protected void onResume() {
        Log.d("FUCK", "---> RESUME INTERNET");
        adView.resume();

        // initLineChart runs on each resume so both charts have listeners and grid paints; new
        // paints are used from the next rebuild on.
        initLineChart();
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d("FUCK", "---> PAUSA INTERNET");
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d("FUCK", "---> DESTROY INTERNET");
        adView.destroy();
        // cancel(false) does not interrupt the sleep; the loop sees isCancelled at its next check,
        // within about a second.
        hiloGraficador.cancel(false);
        super.onDestroy();
    }


    //Anuncio Intersticial
    //Declaro la publicidad que me va a trar admob

    InterstitialAd interstitial;
    /**
     * Shows the interstitial only if it has finished loading; otherwise nothing happens.
     */
    public void displayInterstitial() {
        // Si tiene un anuncio cargado, mostrarlo
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    //Solicitar Anuncio Interstitial al cerrar la app


    @Override
    public void onBackPressed() {
        // The interstitial is requested before the default back handling closes the activity.
        displayInterstitial();
        super.onBackPressed();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean itemMenuRetorno = true;
        int id = item.getItemId();

        // More apps opens a store search; the rating item builds a prompt with default settings
        // and counts one more launch; any other item goes to the default handling, whose result is
        // returned.
        if (id == R.id.action_more_apps) {

            //Vamoa a llevar a google play para mostrar las más apps
            solicitarMasApps();
        } else if(id == R.id.action_rating){
            //Rate my app
            RateMyAppBuilder builder = new RateMyAppBuilder();
            RateMyApp rateMyApp = builder.build(this);
            rateMyApp.appLaunched(this);
        } else  {
            itemMenuRetorno = super.onOptionsItemSelected(item);
        }
        return itemMenuRetorno;
    }

    private void solicitarMasApps() {
        // ACTION_VIEW with a market URI is handled by an installed store app; startActivity throws
        // ActivityNotFoundException if no app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:Sample Developer"));
        startActivity(intent);
    }



    /**
     * Owns the chart timeline: onPreExecute seeds and draws one zero point, doInBackground only
     * paces the ticks, and onProgressUpdate does all array work; onDestroy ends it by cancelling.
     */
    private class HiloActualizadorGrafica extends AsyncTask<Object, Object, Object> {

        Random genNumAleat;

        /**
         * Ticks since the task started; labels count back from it so the newest point carries the
         * latest value.
         */
        int segsTranscurridos=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the one-point first
            // draw happens before any tick.
            segsTranscurridos = 0;
            genNumAleat = new Random();

            //Inicializo el Data de la Gráfica
            inicializarData();
        }

        /**
         * Puts a single zero point labelled 0 into each array and draws both charts from it;
         * initLineChart comes first so the grid paints exist for this draw.
         */
        private void inicializarData() {
            lineLabelsDown[INDEX_FIRST_POINT] = "0";
            lineValuesDownload[INDEX_FIRST_POINT] = 0f;
            lineValuesDownAux[INDEX_FIRST_POINT] = 0f;

            lineLabelsUp[INDEX_FIRST_POINT] = "0";
            lineValuesUpload[INDEX_FIRST_POINT] = 0f;
            lineValuesUpAux[INDEX_FIRST_POINT] = 0f;

            //Cargo la Grafica
            initLineChart();
            updateLineChartSinAnimacion(mLineChartDown, lineValuesDownload, lineValuesDownAux, mLineGridPaintDown, lineLabelsDown );
            updateLineChartSinAnimacion(mLineChartUp, lineValuesUpload, lineValuesUpAux, mLineGridPaintUp, lineLabelsUp);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Adds one point and redraws about once per second until the task is cancelled. The
            // point is added in onProgressUpdate, so the chart arrays are only replaced and read
            // on the UI thread.
            while (!isCancelled()) {
                Log.d("Prueba", "Holaaaaa");
                // Publicar el progreso llama al metodo onProgressUpdate
                publishProgress();
                try {
                    // Sleeping after each publish spaces the ticks about a second apart; an
                    // interrupt is only logged and the loop goes on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // This runs on the UI thread, so the new point is added and both charts rebuilt here
            // after each publishProgress.
            super.onProgressUpdate(values);
            // Cargamos la grafica en la Interfaz
            addPuntoGrafica();
            // Both charts are rebuilt because addPuntoGrafica replaced every array they were drawn
            // from.
            updateLineChartSinAnimacion(mLineChartDown, lineValuesDownload, lineValuesDownAux, mLineGridPaintDown, lineLabelsDown );
            updateLineChartSinAnimacion(mLineChartUp, lineValuesUpload, lineValuesUpAux, mLineGridPaintUp, lineLabelsUp);

        }

        /**
         * Builds new label and value arrays for one tick: grows them by one up to 9 points, then
         * drops the oldest, draws a random newest value for each chart and recomputes the halved
         * arrays.
         */
        public void addPuntoGrafica(){
            segsTranscurridos++;

            Random generator = new Random();

            // Once 9 points exist the count stays at 9 and the window slides; below that it grows
            // by one per tick.
            if(cantidadTotalDePuntos > 8) {
                lineLabelsDown = new String[cantidadTotalDePuntos];
            }
            else{
                cantidadTotalDePuntos++;
                lineLabelsDown = new String[cantidadTotalDePuntos];

            }

            for(int i=0; i < cantidadTotalDePuntos; i++){
                // Labels end at the previous tick count: at tick 1 the single label is 0, and at
                // tick 12 with 9 points they run from 3 to 11.
                lineLabelsDown[i] = "" + (segsTranscurridos - cantidadTotalDePuntos + i);

            }



            //The same to lineLabelsUp
            lineLabelsUp = lineLabelsDown.clone();


            //Update line Download
            float[] vectorDownValues = lineValuesDownload;
            // If the old array already has the new length the window is full, so each value moves
            // one slot left and the oldest drops out; otherwise old values keep their slots.
            // Either way the last slot is left for the new point. On the first tick the seed has
            // length 1 and the count is 1, so the seeded zero is shifted out.
            int alcanceSelec = vectorDownValues.length;
            lineValuesDownload = new float[cantidadTotalDePuntos];
            for (int i = 0; i < alcanceSelec; i++) {
                if (alcanceSelec == cantidadTotalDePuntos) {
                    if (i < alcanceSelec - 1)
                        lineValuesDownload[i] = vectorDownValues[i + 1];
                } else {
                    lineValuesDownload[i] = vectorDownValues[i];
                }

            }

            //Update de lineUpload
            float[] vectorUpValues = lineValuesUpload;
            // Upload arrays follow the same shift-or-copy rule as download.
            alcanceSelec = vectorUpValues.length;
            lineValuesUpload = new float[cantidadTotalDePuntos];
            for (int i = 0; i < alcanceSelec; i++) {
                if (alcanceSelec == cantidadTotalDePuntos) {
                    if (i < alcanceSelec - 1)
                        lineValuesUpload[i] = vectorUpValues[i + 1];
                } else {
                    lineValuesUpload[i] = vectorUpValues[i];
                }

            }

            //Colocar el punto dependiendo si el Modo Turbo está activo o no....

            if(modoTurboActivo) {
                //Si el Modo turbo está Activo:

                //Descarga
                int nuevoPunto = generator.nextInt(VALOR_MAX_DESCARGA_TURBO - VALOR_MIN_DESCARGA_TURBO) + VALOR_MIN_DESCARGA_TURBO;
                // nextInt(135 - 96) yields 0 to 38, so a turbo download point is 96 to 134; the
                // maximum itself does not appear.
                lineValuesDownload[lineValuesDownload.length - 1] = nuevoPunto;

                //Subida
                nuevoPunto = generator.nextInt(VALOR_MAX_SUBIDA_TURBO - VALOR_MIN_SUBIDA_TURBO) + VALOR_MIN_SUBIDA_TURBO;
                lineValuesUpload[lineValuesUpload.length - 1] = nuevoPunto;
            } else {
                //Si el Modo turbo no está Activo:

                //Descarga
                int nuevoPunto = generator.nextInt(VALOR_MAX_DESCARGA_NORMAL - VALOR_MIN_DESCARGA_NORMAL) + VALOR_MIN_DESCARGA_NORMAL;
                // Normal download: nextInt(23) plus 61 gives 61 to 83.
                lineValuesDownload[lineValuesDownload.length - 1] = nuevoPunto;

                //Subida
                nuevoPunto = generator.nextInt(VALOR_MAX_SUBIDA_NORMAL - VALOR_MIN_SUBIDA_NORMAL) + VALOR_MIN_SUBIDA_NORMAL;
                // Normal upload: nextInt(18) plus 14 gives 14 to 31; turbo upload above gives 33
                // to 65.
                lineValuesUpload[lineValuesUpload.length - 1] = nuevoPunto;
            }

            //Ya tengo los nuevos puntos
            //Ahora para que usen la linea punteada voy a establecer unos que valgan la mitad
            configValoresLinePunteadas();

        }

        /**
         * Makes new Aux arrays of the current length, each slot half its solid value, so 83 gives
         * 41.5; both value arrays must already have cantidadTotalDePuntos slots.
         */
        private void configValoresLinePunteadas() {
            // Establezco el arreglo punteado

            //Downloads
            lineValuesDownAux = new float[cantidadTotalDePuntos];
            lineValuesUpAux = new float[cantidadTotalDePuntos];

            for(int i =0; i<cantidadTotalDePuntos; i++){
                lineValuesDownAux[i] = lineValuesDownload[i]/2;
                lineValuesUpAux[i]= lineValuesUpload[i]/2;
            }

        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }


    /**
     * Drives the wait dialog from a background thread: every 700 ms while the dialog shows it adds
     * 5 to progresoDialogo and, at set counts, posts a restyle or the final dismiss to the UI
     * thread.
     */
    private class TareaDialogo extends AsyncTask<Object, Object, Object>{

        @Override
        protected Object doInBackground(Object... params) {
            // The loop ends only once the dialog stops showing, which follows a dismiss posted
            // below.
            while(dialogBuilder.isShowing()) {
                if(dialogBuilder!=null && dialogBuilder.isShowing()) {
                    // Each stage of 25 takes 5 steps, about 3.5 seconds at 700 ms per step.
                    progresoDialogo += 5;
                    // Turning turbo off is one stage: at 75, after 15 steps or about 10.5 seconds,
                    // the dialog closes, a red toast shows and the button text changes.
                    if(modoTurboActivo==true){
                        if(progresoDialogo==75) {

                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogBuilder.dismiss();

                                            // Se crea un SuperToast con el estilo elejido y se muestra en pantalla

                                            SuperToast.create(getApplicationContext(), getResources().getText(R.string.modo_turbo_off), SuperToast.Duration.LONG,
                                                    Style.getStyle(Style.RED, SuperToast.Animations.FLYIN)).show();
                                            //Cambiar Texto del Boton
                                            botonModoTurbo.setText(getResources().getString(R.string.modo_turbo_desactivado));
                                        }
                                    }
                            );

                            // The counter and flag are reset here, on the background thread, so
                            // the next run starts from zero and new chart points use the normal
                            // ranges.
                            progresoDialogo=0;
                            modoTurboActivo = false;

                        }
                    }else {
                        // Turning turbo on walks through restyles at 25, 50, 75 and 100, swapping
                        // in the wifi, dns, ttl and tresg layouts with their messages, and
                        // finishes at 125.
                        if(progresoDialogo==25) {
                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            //effect

                                            dialogBuilder.withTitleColor("#FFFFFF")
                                                    .withDuration(500)
                                                    .withDialogColor("#69baa9")
                                                    .withEffect(Effectstype.Slidetop)
                                                    .isCancelableOnTouchOutside(false)
                                                    .setCustomView(R.layout.wifi, getApplicationContext())
                                                    .withDividerColor("#69baa9")
                                                    .withMessage(getResources().getString(R.string.wifi))
                                                    .setCancelable(false);
                                        }

                                    }
                            );
                        }else{
                            if(progresoDialogo==50) {
                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    //effect

                                                    dialogBuilder.withTitleColor("#FFFFFF")
                                                            .withDuration(500)
                                                            .withDialogColor("#69baa9")
                                                            .withEffect(Effectstype.SlideBottom)
                                                            .isCancelableOnTouchOutside(false)
                                                            .setCustomView(R.layout.dns, getApplicationContext())
                                                            .withDividerColor("#69baa9")
                                                            .withMessage(getResources().getString(R.string.dns))
                                                            .setCancelable(false);
                                                }

                                            }
                                    );
                            }else {
                                if(progresoDialogo==75){
                                            runOnUiThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            //effect

                                                            dialogBuilder.withTitleColor("#FFFFFF")
                                                                    .withDuration(500)
                                                                    .withDialogColor("#69baa9")
                                                                    .withEffect(Effectstype.Flipv)
                                                                    .isCancelableOnTouchOutside(false)
                                                                    .setCustomView(R.layout.ttl, getApplicationContext())
                                                                    .withDividerColor("#69baa9")
                                                                    .withMessage(getResources().getString(R.string.ttl))
                                                                    .setCancelable(false);
                                                        }

                                                    }
                                            );
                                }else {
                                    if(progresoDialogo==100){
                                        runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //effect

                                                        dialogBuilder.withTitleColor("#FFFFFF")
                                                                .withDuration(500)
                                                                .withDialogColor("#69baa9")
                                                                .withEffect(Effectstype.Fadein)
                                                                .isCancelableOnTouchOutside(false)
                                                                .setCustomView(R.layout.tresg, getApplicationContext())
                                                                .withDividerColor("#69baa9")
                                                                .withMessage(getResources().getString(R.string.tresg))
                                                                .setCancelable(false);
                                                    }

                                                }
                                        );
                                    } else {
                                        // At 125, after 25 steps or about 17.5 seconds, the dialog
                                        // closes with a green toast and the button text changes.
                                        if(progresoDialogo==125){
                                            //Dialogo completado
                                            runOnUiThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dialogBuilder.dismiss();
                                                            // Se crea un SuperToast con el estilo elejido y se muestra en pantalla

                                                            SuperToast.create(getApplicationContext(), getResources().getText(R.string.modo_turbo_on), SuperToast.Duration.LONG,
                                                                    Style.getStyle(Style.GREEN, SuperToast.Animations.FLYIN)).show();
                                                            //Cambiar Texto del Boton
                                                            botonModoTurbo.setText(getResources().getString(R.string.modo_turbo_activado));
                                                        }
                                                    }
                                            );

                                            progresoDialogo=0;
                                            // Setting the flag switches the chart task to the
                                            // turbo ranges from its next tick.
                                            modoTurboActivo = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                try {
                    // The 700 ms pause sets the pace of each 5-point step.
                    Thread.sleep( 700 );
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
