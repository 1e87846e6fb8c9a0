/*
 * Maps a layout resource id to the binding object that wraps an already inflated root view, which
 * DataBindingUtil uses to give activities a typed binding. Only the single-view lookup serves
 * anything; the view-array lookup, the tag lookup and the id-to-name conversion always return null
 * or 0.
 */
package androidx.databinding;

import android.view.View;

import in.brarivo.sankalpitnyay.R;

import unnamed.HeaderBinding;
import unnamed.MainBinding;
import unnamed.ProgressLayoutBinding;
import unnamed.SubCategoryBinding;
import unnamed.WebContentBinding;

/** Written by hand in place of the data binding compiler: the binding of each layout. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main_simple:
                return new MainBinding(view);
            case R.layout.navigation_drawer_header:
                return new HeaderBinding(view);
            case R.layout.progress_layout:
                return new ProgressLayoutBinding(view);
            case R.layout.activity_sub_category:
                return new SubCategoryBinding(view);
            case R.layout.activity_web_content:
                return new WebContentBinding(view);
            default:
                // Any other layout has no binding here, and the caller gets null.
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
