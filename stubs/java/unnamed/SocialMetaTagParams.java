// Stand-in for the dynamic links service: the title and image of a link's preview.
package unnamed;

import android.net.Uri;

public class SocialMetaTagParams {

    final String title;
    final Uri imageUrl;

    private SocialMetaTagParams(String title, Uri imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public static class Builder {
        private String title;
        private Uri imageUrl;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public SocialMetaTagParams build() {
            return new SocialMetaTagParams(title, imageUrl);
        }
    }
}
