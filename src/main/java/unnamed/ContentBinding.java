/*
 * Binding for the toolbar include: the root itself must be a Toolbar or the cast throws, and the
 * title TextView is looked up under it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import in.brarivo.sankalpitnyay.R;

public class ContentBinding extends BaseBinding {

    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    public ContentBinding(View root) {
        super(root);
        toolbar = (Toolbar) root;
        toolbarTitle = root.findViewById(R.id.toolbarTitle);
    }
}
