/*
 * Shows the child categories of one parent category and routes each tap one level deeper or to
 * that category's posts. onCreate reads the parent id and title from the intent, builds the layout
 * and toolbar, attaches an adapter to the shared categories list, and then requests every category
 * from the API. The response fills allCategories with all returned items and categories with only
 * those whose parent is the opened id. allCategories is kept so that a later tap can check whether
 * the chosen child has children of its own.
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

import in.brarivo.sankalpitnyay.app.NavigationBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppUtils;
import unnamed.ApiClient;
import unnamed.RequestParams;
import unnamed.CategoryAdapter;
import unnamed.NetworkUtils;
import unnamed.SubCategoryBinding;
import unnamed.RecyclerItemClickListener;
import unnamed.CategoryItem;
import unnamed.LayoutType;
import unnamed.ContentBinding;

public class SubCategoryActivity extends NavigationBaseActivity {

    /**
     * Stays 0 when the intent has no "category_id". isListed and hasSubCategories both reject 0,
     * so in that case the list stays empty.
     */
    private int categoryId;
    private String pageTitle;

    private CategoryAdapter adapter;
    /**
     * The adapter holds this exact list instance. It is cleared and refilled in place, and never
     * reassigned after readIntentExtras, so notifyDataSetChanged shows the new rows.
     */
    private List<CategoryItem> categories;
    /**
     * Full server response from the last successful load. hasSubCategories searches it, and the
     * visible list is filtered from it.
     */
    private List<CategoryItem> allCategories;

    private SubCategoryBinding binding;


    /**
     * A category that has children of its own in allCategories opens another SubCategoryActivity
     * for that id. Any other category opens CategoryPostsActivity with a linear layout. Both
     * routes pass the title and id under the same keys that readIntentExtras reads. The position
     * indexes categories, which is the same list the adapter displays.
     */
    private void setupCategoryClicks() {
        adapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Bundle bundle = new Bundle();
                if(hasSubCategories(categories.get(position).getId())){
                    bundle.putString("page_title", categories.get(position).getName());
                    bundle.putInt("category_id", categories.get(position).getId());
                    startActivity(new Intent(SubCategoryActivity.this, SubCategoryActivity.class).putExtras(bundle));
                }
                else{
                    bundle.putString("page_title", categories.get(position).getName());
                    bundle.putInt("category_id", categories.get(position).getId());
                    bundle.putSerializable("layout_type", LayoutType.LINEAR);
                    startActivity(new Intent(SubCategoryActivity.this, CategoryPostsActivity.class).putExtras(bundle));
                }
            }
        });
    }


    private void setupRecyclerView() {
        // Needs categories from readIntentExtras and binding from bindLayout, so the call order in
        // onCreate matters.
        adapter = new CategoryAdapter(SubCategoryActivity.this, categories);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        binding.recyclerView.setAdapter(adapter);
    }


    private void readIntentExtras() {
        // Both lists are created here, before any other step uses them, because this method runs
        // first in onCreate.
        categories = new ArrayList<>();
        allCategories = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("page_title")) {
                pageTitle = bundle.getString("page_title");
            }
            if (bundle.containsKey("category_id")) {
                categoryId = bundle.getInt("category_id");
            }
        }
    }


    private void bindLayout() {
        binding = DataBindingUtil.setContentView(SubCategoryActivity.this, 2131558454);
        ContentBinding contentBinding = binding.toolbarLayout;
        // If the intent had no "page_title", pageTitle is still null here.
        setupToolbar(contentBinding.toolbar, contentBinding.toolbarTitle, pageTitle);
    }


    private void loadCategories() {

        // When offline, no request is made and only the checkConnection call below runs.
        if (NetworkUtils.isConnected()) {
            // The list is hidden until a non-empty response arrives. With an empty response the
            // progress bar is hidden but the list stays hidden.
            binding.recyclerView.setVisibility(View.GONE);
            binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
            // The query comes from RequestParams with the same fixed arguments on every load, so
            // the server returns categories from every level and the filtering below selects the
            // children.
            HashMap<String, String> queryMap = RequestParams.getCategoryParams(true, 99);
            ApiClient.getInstance().getApi().getCategories(queryMap).enqueue(new Callback<List<CategoryItem>>() {
                @Override
                public void onFailure(@NonNull Call<List<CategoryItem>> call, @NonNull Throwable t) {
                    binding.progressLayout.progressBar.setVisibility(View.GONE);
                    AppUtils.showMessage(appContext, getString(2131820629));
                }

                @Override
                public void onResponse(@NonNull Call<List<CategoryItem>> call, @NonNull Response<List<CategoryItem>> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            categories.clear();
                            allCategories.clear();
                            // Example: with categoryId 5, items whose parent is 5 go into
                            // categories, and every item stays in allCategories for later lookups.
                            allCategories.addAll(response.body());
                            if (allCategories != null && allCategories.size() > 0) {
                                // keep only the children of the opened category
                                for (CategoryItem item : allCategories) {
                                    if (isListed(item)){
                                        categories.add(item);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                binding.recyclerView.setVisibility(View.VISIBLE);
                            }
                            binding.progressLayout.progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        binding.progressLayout.progressBar.setVisibility(View.GONE);
                        AppUtils.showMessage(appContext, getString(2131820629));
                    }
                }
            });
        }
        // Runs after the request is queued, whether or not the device was connected.
        AppUtils.checkConnection(appContext, binding.getRoot());
    }


    /**
     * Whether the list shows the item: here, the children of the opened category.
     */
    protected boolean isListed(CategoryItem item) {
        // Example: with categoryId 5, an item with parent 5 is listed and a top-level item with
        // parent 0 is not. When categoryId is 0, nothing is listed.
        return categoryId > 0 && item.getParent() == categoryId;
    }


    /**
     * The parameter shadows the field. The loop scans the whole list with no early exit and
     * returns true if any item's parent equals the given id.
     */
    private boolean hasSubCategories(int categoryId) {
        boolean has_categories = false;
        for (CategoryItem item : allCategories) {
            if (categoryId > 0 && item.getParent() == categoryId){
                has_categories = true;
            }
        }
        return has_categories;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come first because bindLayout uses pageTitle and the adapter needs categories.
        // Clicks are wired after the adapter exists, and loading comes last.
        readIntentExtras();
        bindLayout();
        setupRecyclerView();
        setupCategoryClicks();
        loadCategories();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes only this level, so the user returns to the parent category screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
