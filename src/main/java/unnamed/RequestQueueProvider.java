package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/** The app's one Volley queue; with the system property "server.url", every request goes there. */
public class RequestQueueProvider {

    private static RequestQueue queue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            String server = System.getProperty("server.url");
            HurlStack stack = server == null ? new HurlStack()
                    : new HurlStack(url -> server + url.replaceFirst("^\\w+://[^/]+", ""));
            // The application context keeps the long-lived queue from holding an Activity.
            queue = Volley.newRequestQueue(context.getApplicationContext(), stack);
        }
        return queue;
    }
}
