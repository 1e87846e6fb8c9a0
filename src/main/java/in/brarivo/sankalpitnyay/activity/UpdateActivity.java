/*
 * Shows the update text with a visible button that opens the appurl extra through ACTION_VIEW.
 */
package in.brarivo.sankalpitnyay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.brarivo.sankalpitnyay.R;

import unnamed.AppUtils;

/** Tells that a new version is out; the button opens its store page from "appurl". */
public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = AppUtils.setTextContent(this, getString(R.string.update_text));
        button.setText(R.string.update);
        button.setVisibility(View.VISIBLE);
        // The URL is read and parsed only when the button is clicked, so the intent must carry
        // appurl.
        button.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getIntent().getStringExtra("appurl")))));
    }
}
