/*
 * Shows a fixed screen with a single button. The button, the back key and the toolbar home item
 * each start StoryTemplateActivity without calling finish, so this screen stays on the back stack
 * beneath it.
 */
package in.brarivo.sankalpitnyay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class SucessINAppActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SucessINAppActivity.this, StoryTemplateActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558455);

        // Found by numeric resource id in the layout set just above.
        Button btn=findViewById(2131362154);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(SucessINAppActivity.this, StoryTemplateActivity.class);
                startActivity(intent);
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(SucessINAppActivity.this, StoryTemplateActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
