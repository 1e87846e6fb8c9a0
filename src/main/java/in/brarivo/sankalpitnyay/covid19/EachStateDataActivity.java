/*
 * Shows one state's case figures as formatted numbers and a pie chart, and links to a district
 * breakdown. The figures arrive as string extras on the launching Intent. onCreate reads the
 * extras into fields, titles the action bar with the state name, binds the views, then fills them
 * after a one-second delay bracketed by loading calls on a MainActivity instance. Tapping the
 * district layout opens DistrictWiseDataActivity for the same state. Banner ads load only when the
 * "config" preference "tribesappPro" is false or absent.
 */
package in.brarivo.sankalpitnyay.covid19;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.NumberFormat;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.models.PieModel;

import in.brarivo.sankalpitnyay.R;

import unnamed.AdManager;

public class EachStateDataActivity extends AppCompatActivity {

    /**
     * Assigned in bindViews and read inside populateViews' delayed Runnable, so bindViews must run
     * before populateViews.
     */
    private TextView

            confirmedView,
            newConfirmedView,
            activeView,
            newActiveView,
            deathView,
            newDeathView,
            recoveredView,
            newRecoveredView,
            lastUpdateView,
            districtTitleView;

    /**
     * Raw extras; every one except stateName and stateLastUpdate goes through Integer.parseInt, so
     * a null or non-integer value throws NumberFormatException inside the delayed Runnable.
     */
    private String

            stateName,
            stateConfirmed,
            stateConfirmedNew,
            stateActive,
            stateDeath,
            stateDeathNew,
            stateRecovered,
            stateRecoveredNew,
            stateLastUpdate;

    private PieChart pieChart;

    private LinearLayout districtLayout;
    
    /**
     * One instance serves startLoading, stopLoading and formatLastUpdate, so the same object that
     * started loading is the one told to stop.
     */
    private MainActivity mainActivity = new MainActivity();

    /**
     * Both banners receive the same AdRequest; the layout must contain adBannerMain and
     * adBannerBottom or findViewById returns null and loadAd fails.
     */
    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView bannerAdmob1 = findViewById(R.id.adBannerMain);
        AdView bannerAdmob2 = findViewById(R.id.adBannerBottom);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdmob1.loadAd(adRequest);
        bannerAdmob2.loadAd(adRequest);
    }

    /**
     * getStringExtra returns null for any key the caller did not put.
     */
    private void readIntentExtras() {

        Intent intent = getIntent();
        stateName = intent.getStringExtra("stateName");
        stateConfirmed = intent.getStringExtra("stateConfirmed");
        stateConfirmedNew = intent.getStringExtra("stateConfirmedNew");
        stateActive = intent.getStringExtra("stateActive");
        stateDeath = intent.getStringExtra("stateDeath");
        stateDeathNew = intent.getStringExtra("stateDeathNew");
        stateRecovered = intent.getStringExtra("stateRecovered");
        stateRecoveredNew = intent.getStringExtra("stateRecoveredNew");
        stateLastUpdate = intent.getStringExtra("stateLastUpdate");

    }

    private void bindViews() {

        confirmedView = findViewById(R.id.totalConfirmedTextView);
        newConfirmedView = findViewById(R.id.totalConfirmedNewTextView);
        activeView = findViewById(R.id.totalActiveTextView);
        newActiveView = findViewById(R.id.totalActiveNewTextView);
        recoveredView = findViewById(R.id.totalRecoveredTextView);
        newRecoveredView = findViewById(R.id.totalRecoveredNewTextView);
        deathView = findViewById(R.id.totalDeathTextView);
        newDeathView = findViewById(R.id.totalDeathNewTextView);
        lastUpdateView = findViewById(R.id.lastUpdateTextView);
        districtTitleView = findViewById(R.id.districtTitleTextView);
        pieChart = findViewById(R.id.pieChart);
        districtLayout = findViewById(R.id.districtLayout);

    }

    /**
     * The no-argument Handler posts to the current thread's Looper, here the main thread, so the
     * Runnable may touch views; it runs 1000 ms after startLoading.
     */
    private void populateViews() {

        mainActivity.startLoading(this);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // NumberFormat.getInstance formats with the default locale's grouping, e.g. 12345
                // becomes "12,345" in a US locale.
                confirmedView.setText(NumberFormat.getInstance().format(Integer.parseInt(stateConfirmed)));
                newConfirmedView.setText("+" + NumberFormat.getInstance().format(Integer.parseInt(stateConfirmedNew)));
                activeView.setText(NumberFormat.getInstance().format(Integer.parseInt(stateActive)));

                // New active cases: new confirmed minus new recoveries and deaths, never below zero
                int newActive = Integer.parseInt(stateConfirmedNew) - (Integer.parseInt(stateRecoveredNew) + Integer.parseInt(stateDeathNew));
                // Example: 100 new confirmed, 70 new recovered and 10 new deaths give 20, shown
                // "+20"; with 120 new recovered the result is -30, clamped to "+0".
                newActiveView.setText("+" + NumberFormat.getInstance().format(newActive < 0 ? 0 : newActive));

                deathView.setText(NumberFormat.getInstance().format(Integer.parseInt(stateDeath)));
                newDeathView.setText("+" + NumberFormat.getInstance().format(Integer.parseInt(stateDeathNew)));
                recoveredView.setText(NumberFormat.getInstance().format(Integer.parseInt(stateRecovered)));
                newRecoveredView.setText("+" + NumberFormat.getInstance().format(Integer.parseInt(stateRecoveredNew)));
                // The raw update string is passed with 0 as the second argument.
                String lastUpdate = mainActivity.formatLastUpdate(stateLastUpdate, 0);
                lastUpdateView.setText(lastUpdate);
                districtTitleView.setText("District data of " + stateName);

                // Slice sizes are the active, recovered and deceased totals; the chart proportions
                // these three values only.
                pieChart.addPieSlice(new PieModel("Active", Integer.parseInt(stateActive), Color.parseColor("#007afe")));
                pieChart.addPieSlice(new PieModel("Recovered", Integer.parseInt(stateRecovered), Color.parseColor("#08a045")));
                pieChart.addPieSlice(new PieModel("Deceased", Integer.parseInt(stateDeath), Color.parseColor("#F6404F")));
                pieChart.startAnimation();

                // Reached only if every parse above succeeds; an exception earlier skips
                // stopLoading.
                mainActivity.stopLoading();

            }
        }, 1000);

    }

    /**
     * With no stored "tribesappPro" key, getBoolean returns false, so ads are shown by default.
     */
    public void loadAdsIfFree() {

        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean isPremium = sharedPreferences.getBoolean("tribesappPro", false);

        if (!isPremium) {

            AdManager.getInstance(getApplicationContext()).initialize();
            initAds();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_each_state_data);

        readIntentExtras();

        // Assumes the activity theme supplies an action bar, since getSupportActionBar would
        // otherwise return null.
        getSupportActionBar().setTitle(stateName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        bindViews();
        populateViews();

        // Only the state name is forwarded; the district screen receives none of the figures.
        districtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(EachStateDataActivity.this, DistrictWiseDataActivity.class);
                intent.putExtra("stateName", stateName);
                startActivity(intent);

            }
        });

        loadAdsIfFree();

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home id comes from the up arrow enabled in onCreate; finish returns to the previous
        // screen, and the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
