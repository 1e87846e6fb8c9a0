/*
 * Downloads the district data of all states, keeps only the object named by the stateName extra,
 * and lists each of its districts with four counts. The request goes on the queue that
 * RequestQueueProvider returns, and Volley delivers both callbacks on the main thread, so they
 * touch the list directly.
 */
package in.brarivo.sankalpitnyay.covid19;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import in.brarivo.sankalpitnyay.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.RequestQueueProvider;

/** The districts of the state in "stateName" with their counts. */
public class DistrictWiseDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stateName = getIntent().getStringExtra("stateName");
        setTitle(stateName);
        ListView list = AppUtils.setListContent(this, getString(R.string.no_data));
        String url = "https://api.covid19india.org/v2/state_district_wise.json";
        RequestQueueProvider.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            List<String> rows = new ArrayList<>();
            // A state that is absent from the response, or that has no districtData, leaves rows
            // empty.
            JSONObject state = response.optJSONObject(stateName);
            JSONObject districts = state == null ? null : state.optJSONObject("districtData");
            if (districts != null) {
                // Rows follow the JSON object's key order, and optString gives an empty string for
                // a missing count.
                for (Iterator<String> names = districts.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONObject district = districts.optJSONObject(name);
                    rows.add(name + "\n" + getString(R.string.counts, district.optString("confirmed"),
                            district.optString("active"), district.optString("recovered"), district.optString("deceased")));
                }
            }
            // The adapter is set even when rows is empty.
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        }, error -> AppUtils.showMessage(this, getString(R.string.label_no_connection))));
    }
}
