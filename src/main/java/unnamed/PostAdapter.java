/*
 * RecyclerView adapter that inflates item_post for each post, rendering the title from HTML and
 * showing the date with its T separator replaced by a space. A tap on the title goes to a
 * RecyclerItemClickListener. The row's menu button builds a PopupMenu from post_menu, and its
 * choices go to an OnItemMenuListener. Both report the holder's current adapter position, and the
 * posts list is held by reference, not copied.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.brarivo.sankalpitnyay.R;

import java.util.List;

/** Posts with title and date; a tap on the title is handed on, the menu button opens a popup. */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Post> posts;
    private RecyclerItemClickListener listener;
    private OnItemMenuListener menuListener;

    public PostAdapter(Context context, List<Post> posts) {
        this.context = context;
        this.posts = posts;
    }

    public void setOnItemClickListener(RecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemMenuListener(OnItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_post, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Post post = posts.get(position);
        TextView title = holder.itemView.findViewById(R.id.post_title);
        title.setText(AppUtils.fromHtml(post.getTitle().getRendered()));
        ((TextView) holder.itemView.findViewById(R.id.post_date)).setText(post.getDate().replace('T', ' '));
        // Only the title takes item taps; the rest of the row does not report through this
        // listener.
        title.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
        View menuButton = holder.itemView.findViewById(R.id.post_menu);
        menuButton.setOnClickListener(v -> {
            // A new popup is built on each tap, anchored to the button, so no menu state is kept
            // between taps.
            PopupMenu popup = new PopupMenu(context, v);
            popup.inflate(R.menu.post_menu);
            popup.setOnMenuItemClickListener(item -> {
                if (menuListener != null) {
                    // The position is read when an item is chosen, not when the popup opened, so
                    // it follows rows that moved in between.
                    menuListener.onMenuItemClick(holder.getAdapterPosition(), item);
                }
                // Returning true marks the click as handled even when no listener is set.
                return true;
            });
            popup.show();
        });
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
