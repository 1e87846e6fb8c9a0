/*
 * PagerAdapter for the featured ViewPager: each page is a centred TextView made in code. The page
 * shows the post title rendered from HTML when showTitle is set, and a tap reports the page
 * position to an OnItemClickListener. Pages are added to the container on instantiate and removed
 * on destroy, and the page view itself serves as the pager's key object.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The featured pager's pages, one a post. */
public class FeaturedPostAdapter extends PagerAdapter {

    private final Context context;
    private final List<Post> posts;
    private final boolean showTitle;
    private OnItemClickListener listener;

    /**
     * showTitle is unboxed here, so passing null throws NullPointerException.
     */
    public FeaturedPostAdapter(Context context, List<Post> posts, Boolean showTitle) {
        this.context = context;
        this.posts = posts;
        this.showTitle = showTitle;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(20);
        // Without showTitle the page has no text but still takes taps.
        if (showTitle) {
            page.setText(AppUtils.fromHtml(posts.get(position).getTitle().getRendered()));
        }
        page.setOnClickListener(v -> {
            if (listener != null) {
                // position is captured when the page is built. PagerAdapter's default
                // getItemPosition keeps existing pages on notifyDataSetChanged, so they keep this
                // value.
                listener.onItemClick(position);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pairs with the addView in instantiateItem; the pager calls this for pages that fall
        // outside its offscreen limit.
        container.removeView((View) object);
    }
}
