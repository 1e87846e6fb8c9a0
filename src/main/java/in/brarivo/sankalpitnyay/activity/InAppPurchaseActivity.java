/*
 * Reuses the text screen and shows the Button that AppUtils.setTextContent returns as the buy
 * button. PlayBilling.purchase answers at once: when it returns true the flag is written, the
 * success screen opens and this one finishes; otherwise a not-paid message appears.
 */
package in.brarivo.sankalpitnyay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.brarivo.sankalpitnyay.R;

import unnamed.AppUtils;
import unnamed.PlayBilling;

/** Offers the pro version; only a paid purchase sets config/tribesappPro. */
public class InAppPurchaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button buy = AppUtils.setTextContent(this, getString(R.string.pro_text));
        buy.setText(R.string.buy);
        buy.setVisibility(View.VISIBLE);
        buy.setOnClickListener(v -> {
            if (PlayBilling.purchase(this, "pro")) {
                getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("tribesappPro", true).apply();
                startActivity(new Intent(this, SucessINAppActivity.class));
                finish();
            } else {
                AppUtils.showMessage(this, getString(R.string.not_paid));
            }
        });
    }
}
