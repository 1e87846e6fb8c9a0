/*
 * Robolectric tests for the COVID-19 screens, each run against a fresh stub server set up in
 * server(). A test builds an activity, waits with Stub.await until the background reply has filled
 * a view, then compares the view texts with the figures the stub server serves. The state screens
 * are reached by clicking the state list and building the activity from the Intent that click
 * started. The ads check reads a counter kept by the MobileAds stub.
 */
package in.brarivo.sankalpitnyay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.ads.MobileAds;

import in.brarivo.sankalpitnyay.activity.StoryTemplateActivity;
import in.brarivo.sankalpitnyay.covid19.*;

import java.time.Duration;

import org.eazegraph.lib.charts.PieChart;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The COVID-19 screens. */
@RunWith(RobolectricTestRunner.class)
public class CovidTest {

    /**
     * Runs before every test, so each test starts with its own server address and no file override
     * left by an earlier test.
     */
    @Before
    public void server() {
        Stub.start();
    }

    /**
     * Clicks the state row at position and returns the state screen built from the Intent that
     * click started; Stub.list first waits for the list's adapter.
     */
    private static EachStateDataActivity state(int position) {
        StateWiseDataActivity states = Robolectric.setupActivity(StateWiseDataActivity.class);
        shadowOf(Stub.list(states)).performItemClick(position);
        EachStateDataActivity state = Stub.next(states, EachStateDataActivity.class);
        // Moves the main looper's clock on by one second, so tasks the new screen posted with a
        // delay of up to a second have run before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return state;
    }

    @Test
    public void homeShowsTheTotalsAndThePie() {
        StoryTemplateActivity home = Robolectric.setupActivity(StoryTemplateActivity.class);
        // Deaths is awaited because the totals come from a background reply; active is then read
        // at once, as the test expects both to be filled together.
        Stub.await(() -> Stub.text(home, R.id.deathsText).equals("4858"));
        assertEquals("70942", Stub.text(home, R.id.activeText));
        assertEquals(3, ((PieChart) home.findViewById(R.id.pieChart)).getData().size());
    }

    @Test
    public void stateListOpensTheStateAndItsDistricts() {
        EachStateDataActivity state = state(0);
        assertEquals("100,000", Stub.text(state, R.id.totalConfirmedTextView));
        assertEquals("+1,400", Stub.text(state, R.id.totalActiveNewTextView));
        assertEquals("Last updated: 12 Jun 2020, 09:30 PM", Stub.text(state, R.id.lastUpdateTextView));
        assertEquals("District data of Maharashtra", Stub.text(state, R.id.districtTitleTextView));
        state.findViewById(R.id.districtLayout).performClick();
        ListView districts = Stub.list(Stub.next(state, DistrictWiseDataActivity.class));
        assertEquals(2, districts.getAdapter().getCount());
        assertTrue(districts.getAdapter().getItem(0).toString().startsWith("Mumbai\nConfirmed: 60000"));
        // Kerala's recoveries and deaths of the day exceed its new cases; Delhi has no districts.
        assertEquals("+0", Stub.text(state(3), R.id.totalActiveNewTextView));
        assertTrue(Stub.list(Robolectric.buildActivity(DistrictWiseDataActivity.class,
                new Intent().putExtra("stateName", "Delhi")).setup().get()).getEmptyView().isShown());
    }

    @Test
    public void worldAndNationalScreensShowTheirTotals() {
        WorldDataActivity world = Robolectric.setupActivity(WorldDataActivity.class);
        Stub.await(() -> Stub.text(world, R.id.text).startsWith("Confirmed: 7,600,000\n"));
        MainActivity india = Robolectric.setupActivity(MainActivity.class);
        Stub.await(() -> Stub.text(india, R.id.text).startsWith("Confirmed: 143200\n"));
        assertTrue(Stub.text(india, R.id.text).endsWith("\n\nLast updated: 12 Jun 2020, 09:30 PM"));
    }

    @Test
    public void proVersionSkipsTheAds() {
        Intent kerala = new Intent().putExtra("stateName", "Kerala");
        // The counter is static and never reset, so the test compares values from before and after
        // instead of checking a fixed number.
        int before = MobileAds.initializations;
        Robolectric.buildActivity(EachStateDataActivity.class, kerala).create();
        int free = MobileAds.initializations;
        assertTrue(free > before);
        // commit writes the flag synchronously, so the next onCreate already reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("tribesappPro", true).commit();
        Robolectric.buildActivity(EachStateDataActivity.class, kerala).create();
        assertEquals(free, MobileAds.initializations);
    }
}
