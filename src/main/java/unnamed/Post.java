/*
 * Gson model of a post from the posts endpoints. title and content arrive as objects whose
 * rendered field holds HTML. With _embed, the _embedded block carries the category term lists and
 * the featured media. Fields without an annotation map by their own names, and there are no
 * setters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A WordPress post, with "_embedded" when asked for. */
public class Post {

    private int id;
    private String date;
    private String link;
    private Rendered title;
    private Rendered content;
    /**
     * Null unless the request set _embed, as every RequestParams post map does.
     */
    @SerializedName("_embedded")
    private Embedded embedded;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    public Embedded getEmbedded() {
        return embedded;
    }

    public static class Rendered {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public static class Embedded {
        /**
         * A list of taxonomy lists; each inner list holds one taxonomy's terms, parsed as
         * CategoryItem.
         */
        @SerializedName("wp:term")
        private List<List<CategoryItem>> terms;
        @SerializedName("wp:featuredmedia")
        private List<Media> featuredMedia;

        public List<List<CategoryItem>> getTerms() {
            return terms;
        }

        public List<Media> getFeaturedMedia() {
            return featuredMedia;
        }
    }

    public static class Media {
        @SerializedName("source_url")
        private String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }
}
