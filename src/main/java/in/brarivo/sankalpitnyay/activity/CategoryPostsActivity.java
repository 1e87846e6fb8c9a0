/*
 * Shows posts fetched through ApiClient in a RecyclerView whose adapter shares the posts list with
 * this class. onCreate sets up the toolbar, layout manager and adapter, then loads the posts of
 * category_id if the intent carries one; subclasses call loadPosts with other parameters. Each
 * response replaces the whole list, and item taps and menu actions look posts up by adapter
 * position in that same list.
 */
package in.brarivo.sankalpitnyay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import in.brarivo.sankalpitnyay.R;
import in.brarivo.sankalpitnyay.app.NavigationBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.LayoutType;
import unnamed.Post;
import unnamed.PostAdapter;
import unnamed.RequestParams;
import unnamed.SubCategoryBinding;

/** The posts of "category_id", in two columns when "layout_type" is GRID. */
public class CategoryPostsActivity extends NavigationBaseActivity {

    protected SubCategoryBinding binding;
    /**
     * Shared with the adapter, so it is changed only in the main-thread Retrofit callback and
     * always followed by notifyDataSetChanged.
     */
    private final List<Post> posts = new ArrayList<>();
    private PostAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sub_category);
        setupToolbar(binding.toolbarLayout.toolbar, binding.toolbarLayout.toolbarTitle, getIntent().getStringExtra("page_title"));
        // Compared by identity, which holds because an enum constant comes back as the same
        // instance after serialization; a missing or other value gives a single column.
        binding.recyclerView.setLayoutManager(getIntent().getSerializableExtra("layout_type") == LayoutType.GRID
                ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                : new LinearLayoutManager(this));
        adapter = new PostAdapter(this, posts);
        // The rendered title goes along as HTML, and PostDetailActivity passes it through
        // AppUtils.fromHtml.
        adapter.setOnItemClickListener((position, view) -> startActivity(new Intent(this, PostDetailActivity.class)
                .putExtra("post_id", posts.get(position).getId())
                .putExtra("page_title", posts.get(position).getTitle().getRendered())));
        adapter.setOnItemMenuListener((position, item) -> {
            if (item.getItemId() == R.id.share) {
                shareStory(posts.get(position));
            } else if (item.getItemId() == R.id.favourite) {
                addFavourite(posts.get(position));
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Without category_id nothing loads here, so SearchPostActivity starts empty until a query
        // is submitted.
        if (getIntent().hasExtra("category_id")) {
            loadPosts(RequestParams.getCategoryPostParams(getIntent().getIntExtra("category_id", 0)));
        }
    }

    protected void loadPosts(HashMap<String, String> params) {
        binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
        binding.progressLayout.progressMessage.setText("");
        ApiClient.getInstance().getApi().getPosts(params).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(@NonNull Call<List<Post>> call, @NonNull Response<List<Post>> response) {
                binding.progressLayout.progressBar.setVisibility(View.GONE);
                // Cleared even on an unsuccessful response, so an error status shows an empty list
                // with the empty-post message.
                posts.clear();
                if (response.isSuccessful() && response.body() != null) {
                    posts.addAll(response.body());
                }
                adapter.notifyDataSetChanged();
                if (posts.isEmpty()) {
                    binding.progressLayout.progressMessage.setText(R.string.label_empty_post);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Post>> call, @NonNull Throwable t) {
                // On a network failure the previous posts stay and the message stays blank.
                binding.progressLayout.progressBar.setVisibility(View.GONE);
                AppUtils.showMessage(appContext, getString(R.string.label_no_connection));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
