/*
 * Requests the world totals and shows cases, active, recovered and deaths through the shared
 * counts string. Each value is read with optLong, so a missing one shows 0. NumberFormat applies
 * the device locale's grouping, so in English 1234567 shows as 1,234,567.
 */
package in.brarivo.sankalpitnyay.covid19;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import in.brarivo.sankalpitnyay.R;

import java.text.NumberFormat;

import unnamed.AppUtils;
import unnamed.RequestQueueProvider;

/** The world's COVID-19 totals. */
public class WorldDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTextContent(this, "");
        String url = "https://disease.sh/v3/covid-19/all";
        NumberFormat format = NumberFormat.getInstance();
        RequestQueueProvider.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null,
                response -> AppUtils.setTextContent(this, getString(R.string.counts, format.format(response.optLong("cases")),
                        format.format(response.optLong("active")), format.format(response.optLong("recovered")),
                        format.format(response.optLong("deaths")))),
                error -> AppUtils.showMessage(this, getString(R.string.label_no_connection))));
    }
}
