/*
 * Builds the query maps for ApiClient. getPostParams is the base, asking for page n of ten posts
 * with _embed on. The featured, category and search variants start from its page 1 and add or
 * override keys. Every call returns a new HashMap, so callers may change it freely.
 */
package unnamed;

import java.util.HashMap;

/** Query parameters of the WordPress REST API calls. */
public class RequestParams {

    public static HashMap<String, String> getPostParams(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_embed", "true");
        // For example, getPostParams(3) gives _embed=true, page=3 and per_page=10.
        params.put("page", String.valueOf(page));
        params.put("per_page", "10");
        return params;
    }

    public static HashMap<String, String> getFeaturedParams(boolean featured, int perPage) {
        HashMap<String, String> params = getPostParams(1);
        params.put("sticky", String.valueOf(featured));
        // Overrides the base's 10; for example, getFeaturedParams(true, 5) gives page 1,
        // sticky=true and per_page=5.
        params.put("per_page", String.valueOf(perPage));
        return params;
    }

    public static HashMap<String, String> getCategoryParams(boolean hideEmpty, int perPage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("hide_empty", String.valueOf(hideEmpty));
        params.put("per_page", String.valueOf(perPage));
        return params;
    }

    public static HashMap<String, String> getCategoryPostParams(int categoryId) {
        HashMap<String, String> params = getPostParams(1);
        // Filters to one category id and keeps page 1 of ten embedded posts.
        params.put("categories", String.valueOf(categoryId));
        return params;
    }

    public static HashMap<String, String> getSearchParams(String text) {
        HashMap<String, String> params = getPostParams(1);
        // The text goes in raw; Retrofit encodes QueryMap values when it builds the request.
        params.put("search", text);
        return params;
    }
}
