/*
 * Binds a list of CategoryItem to plain TextViews built in code, without a layout file, and
 * reports taps to a RecyclerItemClickListener with the holder's current position. The list is held
 * by reference, so after changing it the caller must call the notify methods.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Category names, one a row; a tap hands on the position. */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<CategoryItem> categories;
    private RecyclerItemClickListener listener;

    public CategoryAdapter(Context context, List<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnItemClickListener(RecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // The padding values are pixels, while setTextSize(16) is in sp.
        view.setPadding(32, 24, 32, 24);
        view.setTextSize(16);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(categories.get(position).getName());
        // The listener is read at tap time, so a listener set after binding still gets taps, and a
        // null listener simply ignores them.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition gives the row's current index after moves or inserts, and
                // RecyclerView.NO_POSITION (-1) while a layout is pending.
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
