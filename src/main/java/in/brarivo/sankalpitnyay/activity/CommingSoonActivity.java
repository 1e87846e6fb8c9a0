/*
 * Shows the coming-soon text through AppUtils.setTextContent and does nothing else.
 */
package in.brarivo.sankalpitnyay.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.brarivo.sankalpitnyay.R;

import unnamed.AppUtils;

public class CommingSoonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTextContent(this, getString(R.string.coming_soon));
    }
}
