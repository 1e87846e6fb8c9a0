/*
 * Immutable value passed to FavouriteTask operation 1 for insert and returned by operations 2 and
 * 10. It keeps the post id with the display title, date, category and image URL instead of the
 * whole Post.
 */
package unnamed;

/** A post stored in the favourites. */
public class Favourite {

    private final int id;
    private final String title;
    private final String date;
    private final String category;
    private final String imageUrl;

    /**
     * Nothing is checked, so any string may be null; id is the post id that operation 2 looks up.
     */
    public Favourite(int id, String title, String date, String category, String imageUrl) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.category = category;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
