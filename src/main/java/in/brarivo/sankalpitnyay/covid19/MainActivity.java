/*
 * Shows the national totals from the first statewise entry of the feed, with a blocking progress
 * dialog while the request runs. startLoading and stopLoading share the progressDialog field, so
 * stopLoading needs an earlier startLoading on the same instance. The totals and the formatted
 * update time are joined into one text.
 */
package in.brarivo.sankalpitnyay.covid19;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import in.brarivo.sankalpitnyay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.RequestQueueProvider;

/** The national COVID-19 totals; its loading dialog and date format serve the state screen too. */
public class MainActivity extends AppCompatActivity {

    /**
     * StateWiseDataActivity reads the same feed and takes entries 1 onward as states.
     */
    public static final String DATA_URL = "https://api.covid19india.org/data.json";

    private ProgressDialog progressDialog;

    public void startLoading(Context context) {
        progressDialog = new ProgressDialog(context);
        // Not cancelable: the dialog stays until a callback calls stopLoading.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void stopLoading() {
        progressDialog.dismiss();
    }

    /** "dd/MM/yyyy HH:mm:ss" as "Last updated: 12 Jun 2020, 09:30 PM"; a style other than 0 leaves the time out. */
    public String formatLastUpdate(String lastUpdate, int style) {
        try {
            SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
            // Both formats use Locale.ENGLISH, so month names and AM/PM stay English on any device
            // language.
            SimpleDateFormat output = new SimpleDateFormat(style == 0 ? "dd MMM yyyy, hh:mm a" : "dd MMM yyyy", Locale.ENGLISH);
            return "Last updated: " + output.format(input.parse(lastUpdate));
        } catch (ParseException e) {
            // Input that does not parse is shown as received, after the same prefix.
            return "Last updated: " + lastUpdate;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTextContent(this, "");
        startLoading(this);
        RequestQueueProvider.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, DATA_URL, null, response -> {
            try {
                JSONObject total = response.getJSONArray("statewise").getJSONObject(0);
                AppUtils.setTextContent(this, getString(R.string.counts, total.getString("confirmed"), total.getString("active"),
                        total.getString("recovered"), total.getString("deaths"))
                        + "\n\n" + formatLastUpdate(total.getString("lastupdatedtime"), 0));
            } catch (JSONException e) {
                AppUtils.showMessage(this, getString(R.string.msg_load_failed));
            }
            // Runs after both success and a JSON error, so the dialog closes once any response
            // arrives.
            stopLoading();
        }, error -> {
            // On a network error the dialog closes before the message appears.
            stopLoading();
            AppUtils.showMessage(this, getString(R.string.label_no_connection));
        }));
    }
}
