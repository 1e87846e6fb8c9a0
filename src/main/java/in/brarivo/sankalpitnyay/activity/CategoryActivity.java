/*
 * Puts its own title into the intent before the inherited onCreate runs, and lists only the items
 * whose parent id is 0.
 */
package in.brarivo.sankalpitnyay.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import in.brarivo.sankalpitnyay.R;

import unnamed.CategoryItem;

/** The top-level categories, opened as SubCategoryActivity opens its children. */
public class CategoryActivity extends SubCategoryActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra("page_title", getString(R.string.categories));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isListed(CategoryItem item) {
        return item.getParent() == 0;
    }
}
