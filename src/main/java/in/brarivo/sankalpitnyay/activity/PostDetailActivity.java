/*
 * Fetches one post by post_id and renders its title, date and content as one HTML text. Until the
 * response arrives the title bar shows the page_title extra. When post_id is missing, id 0 is
 * requested.
 */
package in.brarivo.sankalpitnyay.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import in.brarivo.sankalpitnyay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.Post;

/** Shows the post of "post_id": title, date and content. */
public class PostDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.fromHtml(getIntent().getStringExtra("page_title")));
        // Puts the text screen in place with no text while the request runs.
        AppUtils.setTextContent(this, "");
        ApiClient.getInstance().getApi().getPost(getIntent().getIntExtra("post_id", 0)).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(@NonNull Call<Post> call, @NonNull Response<Post> response) {
                Post post = response.body();
                if (response.isSuccessful() && post != null) {
                    // The title and date are wrapped in h2 and p tags ahead of the rendered
                    // content, and each 'T' in the date becomes a space.
                    AppUtils.setTextContent(PostDetailActivity.this, AppUtils.fromHtml("<h2>" + post.getTitle().getRendered()
                            + "</h2><p>" + post.getDate().replace('T', ' ') + "</p>" + post.getContent().getRendered()));
                } else {
                    // An error status or an empty body shows the load-failed message and leaves
                    // the text empty.
                    AppUtils.showMessage(PostDetailActivity.this, getString(R.string.msg_load_failed));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Post> call, @NonNull Throwable t) {
                AppUtils.showMessage(PostDetailActivity.this, getString(R.string.label_no_connection));
            }
        });
    }
}
