/*
 * Lists the favourites from FavouriteTask as two-line text rows and opens PostDetailActivity for
 * the one tapped. The callback gets an untyped result, which it casts to a list of Favourite. Rows
 * are built in the same order as that list, so a row's position indexes its favourite.
 */
package in.brarivo.sankalpitnyay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import in.brarivo.sankalpitnyay.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.Favourite;
import unnamed.FavouriteTask;

/** The stored favourites: title, category and date. A tap opens the post. */
public class MyFavouritesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = AppUtils.setListContent(this, getString(R.string.no_favourites));
        FavouriteTask task = new FavouriteTask(this);
        task.execute(10);
        task.setCallback(result -> {
            List<Favourite> favourites = (List<Favourite>) result;
            List<String> rows = new ArrayList<>();
            for (Favourite favourite : favourites) {
                // Every 'T' in the stored date becomes a space.
                rows.add(favourite.getTitle() + "\n" + favourite.getCategory() + " · " + favourite.getDate().replace('T', ' '));
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, PostDetailActivity.class)
                    .putExtra("post_id", favourites.get(position).getId())
                    .putExtra("page_title", favourites.get(position).getTitle())));
        });
    }
}
