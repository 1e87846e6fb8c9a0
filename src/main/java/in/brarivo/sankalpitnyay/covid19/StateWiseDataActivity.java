/*
 * Fetches the feed the national screen uses and builds one row per state from statewise entries 1
 * onward, keeping the matching JSON objects in a parallel list. A tap takes the object at the
 * row's position and passes its fields as string extras to EachStateDataActivity. A JSON error at
 * any entry skips setAdapter, so no list is shown at all.
 */
package in.brarivo.sankalpitnyay.covid19;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import in.brarivo.sankalpitnyay.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.RequestQueueProvider;

/** The states with their confirmed counts. A tap opens the state's figures. */
public class StateWiseDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = AppUtils.setListContent(this, getString(R.string.no_data));
        RequestQueueProvider.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, MainActivity.DATA_URL, null, response -> {
            try {
                // Entry 0 holds the national totals; the states follow.
                JSONArray statewise = response.getJSONArray("statewise");
                // states and rows grow together, so list position i is states.get(i).
                List<JSONObject> states = new ArrayList<>();
                List<String> rows = new ArrayList<>();
                // Starts at 1; a statewise array of length 1 gives an empty list.
                for (int i = 1; i < statewise.length(); i++) {
                    states.add(statewise.getJSONObject(i));
                    // getString throws when state or confirmed is missing, which ends the loop in
                    // the catch below.
                    rows.add(statewise.getJSONObject(i).getString("state") + ": " + statewise.getJSONObject(i).getString("confirmed"));
                }
                list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
                list.setOnItemClickListener((parent, view, position, id) -> openState(states.get(position)));
            } catch (JSONException e) {
                AppUtils.showMessage(this, getString(R.string.msg_load_failed));
            }
        }, error -> AppUtils.showMessage(this, getString(R.string.label_no_connection))));
    }

    /**
     * optString gives an empty string for any missing field, so the next screen always gets all
     * nine extras, some possibly empty.
     */
    private void openState(JSONObject state) {
        startActivity(new Intent(this, EachStateDataActivity.class)
                .putExtra("stateName", state.optString("state"))
                .putExtra("stateConfirmed", state.optString("confirmed"))
                .putExtra("stateConfirmedNew", state.optString("deltaconfirmed"))
                .putExtra("stateActive", state.optString("active"))
                .putExtra("stateDeath", state.optString("deaths"))
                .putExtra("stateDeathNew", state.optString("deltadeaths"))
                .putExtra("stateRecovered", state.optString("recovered"))
                .putExtra("stateRecoveredNew", state.optString("deltarecovered"))
                .putExtra("stateLastUpdate", state.optString("lastupdatedtime")));
    }
}
