/*
 * PostAdapter calls it with the row's adapter position, read when the item is chosen, and the
 * chosen MenuItem.
 */
package unnamed;

import android.view.MenuItem;

/** A choice in the popup menu of a post item. */
public interface OnItemMenuListener {
    void onMenuItemClick(int position, MenuItem item);
}
