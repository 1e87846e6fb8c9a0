/*
 * CategoryAdapter and PostAdapter both pass getAdapterPosition, which may be -1 while a layout is
 * pending.
 */
package unnamed;

import android.view.View;

/** A tap on a list item: its position and the view that was tapped. */
public interface RecyclerItemClickListener {
    void onItemClick(int position, View view);
}
