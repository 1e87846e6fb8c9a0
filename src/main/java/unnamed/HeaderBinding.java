/*
 * Only tags the drawer header's root; it exposes no child views.
 */
package unnamed;

import android.view.View;

/** Binding of navigation_drawer_header. */
public class HeaderBinding extends BaseBinding {

    public HeaderBinding(View root) {
        super(root);
    }
}
