/*
 * Runs the posts screen without a category, so nothing loads at first. It then adds a SearchView
 * to the toolbar, and each submitted query goes to loadPosts.
 */
package in.brarivo.sankalpitnyay.activity;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.annotation.Nullable;

import in.brarivo.sankalpitnyay.R;

import unnamed.RequestParams;

/** Posts that match the text submitted in the search field. An empty field sends nothing. */
public class SearchPostActivity extends CategoryPostsActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads page_title for the toolbar.
        getIntent().putExtra("page_title", getString(R.string.search));
        super.onCreate(savedInstanceState);
        SearchView searchView = new SearchView(this);
        binding.toolbarLayout.toolbar.addView(searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is trimmed both for this check and for the request.
                if (!query.trim().isEmpty()) {
                    loadPosts(RequestParams.getSearchParams(query.trim()));
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling; only a
                // submit searches.
                return false;
            }
        });
    }
}
