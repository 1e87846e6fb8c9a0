/*
 * Lazily builds one Retrofit client for the WordPress REST API, with Gson turning JSON into Post
 * and CategoryItem, and hands out its Api proxy. Enqueued calls deliver their callbacks through a
 * main-looper Handler, so they run on the UI thread. The base URL is fixed when the singleton is
 * first created, so setting server.url afterwards changes nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/** The site's WordPress REST API, at the system property "server.url" when set; callbacks on the main thread. */
public class ApiClient {

    private static final String BASE_URL = "https://news.example/wp-json/wp/v2/";
    private static ApiClient instance;
    private final Api api;

    private ApiClient() {
        String server = System.getProperty("server.url");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(server != null ? server + "/wp-json/wp/v2/" : BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(Api.class);
    }

    /**
     * synchronized so that two threads racing on first use cannot each build a client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }

    public interface Api {
        @GET("posts")
        Call<List<Post>> getPosts(@QueryMap Map<String, String> params);

        @GET("posts/{id}")
        Call<Post> getPost(@Path("id") int id);

        @GET("categories")
        Call<List<CategoryItem>> getCategories(@QueryMap Map<String, String> params);
    }
}
