// Stand-in for the dynamic links service's result: the short link is the built link itself.
package unnamed;

import android.net.Uri;

public class ShortLinkResult {

    private final Uri link;

    ShortLinkResult(Uri link) {
        this.link = link;
    }

    public Uri getShortLink() {
        return link;
    }

    public Uri getPreviewLink() {
        return link.buildUpon().appendQueryParameter("d", "1").build();
    }
}
