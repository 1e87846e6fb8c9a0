/*
 * Binds the notifications cursor straight to a two-line list, with the title over the message. A
 * tap moves that same cursor to the row's position and reads the url from column 3 and the title
 * from column 1, in the order getNotifications fixes: _id, title, message, url.
 */
package in.brarivo.sankalpitnyay.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import in.brarivo.sankalpitnyay.R;
import in.brarivo.sankalpitnyay.database.helpers.DatabaseHelper;

import unnamed.AppUtils;

/** The notifications received, newest first. A tap opens the notification's page. */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = AppUtils.setListContent(this, getString(R.string.no_notifications));
        Cursor cursor = new DatabaseHelper(this).getNotifications();
        // SimpleCursorAdapter needs an _id column, which the query includes.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{"title", "message"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        list.setOnItemClickListener((parent, view, position, id) -> {
            cursor.moveToPosition(position);
            AppUtils.openWebPage(this, cursor.getString(3), cursor.getString(1), true);
        });
    }
}
