// Stand-in for the dynamic links service: builds the link from what it is given, with no network.
package unnamed;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLinkManager {

    public static DynamicLinkManager getInstance() {
        return new DynamicLinkManager();
    }

    public Builder createDynamicLink() {
        return new Builder();
    }

    public static class Builder {
        private final Uri.Builder link = new Uri.Builder();

        public Builder setDomainUriPrefix(String prefix) {
            Uri uri = Uri.parse(prefix);
            link.scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath());
            return this;
        }

        public Builder setLink(Uri uri) {
            link.appendQueryParameter("link", uri.toString());
            return this;
        }

        public Builder setAndroidParameters(DynamicLinkOptions options) {
            link.appendQueryParameter("apn", options.packageName)
                    .appendQueryParameter("amv", String.valueOf(options.minimumVersion));
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParams params) {
            link.appendQueryParameter("st", params.title).appendQueryParameter("si", String.valueOf(params.imageUrl));
            return this;
        }

        public Task<ShortLinkResult> buildShortDynamicLink() {
            return Tasks.forResult(new ShortLinkResult(link.build()));
        }
    }
}
