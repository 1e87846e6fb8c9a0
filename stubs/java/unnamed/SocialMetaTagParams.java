// Stand-in for the dynamic links service: the title and image of a link's preview.
package unnamed;

import android.net.Uri;

public class SocialMetaTagParams {

    String title;
    Uri imageUrl;

    public static class Builder {
        private final SocialMetaTagParams params = new SocialMetaTagParams();

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            params.imageUrl = imageUrl;
            return this;
        }

        public SocialMetaTagParams build() {
            return params;
        }
    }
}
