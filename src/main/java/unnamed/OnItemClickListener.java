/*
 * Gets only the page position, without the view, unlike RecyclerItemClickListener.
 */
package unnamed;

/** A tap on a page of FeaturedPostAdapter. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
