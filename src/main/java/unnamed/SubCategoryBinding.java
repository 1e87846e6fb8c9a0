/*
 * Binding for the sub-category screen: the toolbar and progress includes get their own bindings,
 * found by include id, beside the RecyclerView. The toolbarLayout view must be a Toolbar, since
 * ContentBinding casts its root.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.brarivo.sankalpitnyay.R;

public class SubCategoryBinding extends BaseBinding {

    public final ContentBinding toolbarLayout;
    public final ProgressLayoutBinding progressLayout;
    public final RecyclerView recyclerView;

    public SubCategoryBinding(View root) {
        super(root);
        toolbarLayout = new ContentBinding(root.findViewById(R.id.toolbarLayout));
        progressLayout = new ProgressLayoutBinding(root.findViewById(R.id.progressLayout));
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
