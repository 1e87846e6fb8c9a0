// Stand-in for the dynamic links service: the short link is the built link itself.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {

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

        public Builder setAndroidParameters(AndroidParameters parameters) {
            link.appendQueryParameter("apn", parameters.packageName)
                    .appendQueryParameter("amv", String.valueOf(parameters.minimumVersion));
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            link.appendQueryParameter("st", parameters.title).appendQueryParameter("si", String.valueOf(parameters.imageUrl));
            return this;
        }

        /**
         * Returns an already finished task holding the long link, with no request to the service;
         * the real method asks the service for a short link, and its task completes later.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri built = link.build();
            return Tasks.forResult(new ShortDynamicLink() {
                public Uri getShortLink() {
                    return built;
                }

                public Uri getPreviewLink() {
                    return built.buildUpon().appendQueryParameter("d", "1").build();
                }
            });
        }
    }

    /** The app that opens a link. */
    public static class AndroidParameters {
        String packageName;
        int minimumVersion;

        public static class Builder {
            private final AndroidParameters parameters = new AndroidParameters();

            public Builder(String packageName) {
                parameters.packageName = packageName;
            }

            public Builder setMinimumVersion(int minimumVersion) {
                parameters.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return parameters;
            }
        }
    }

    /** The title and image of a link's preview. */
    public static class SocialMetaTagParameters {
        String title;
        Uri imageUrl;

        public static class Builder {
            private final SocialMetaTagParameters parameters = new SocialMetaTagParameters();

            public Builder setTitle(String title) {
                parameters.title = title;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return parameters;
            }
        }
    }
}
