// Stand-in for the dynamic links service: the app that opens a link.
package unnamed;

public class DynamicLinkOptions {

    String packageName;
    int minimumVersion;

    public static class Builder {
        private final DynamicLinkOptions options = new DynamicLinkOptions();

        public Builder(String packageName) {
            options.packageName = packageName;
        }

        public Builder setMinimumVersion(int minimumVersion) {
            options.minimumVersion = minimumVersion;
            return this;
        }

        public DynamicLinkOptions build() {
            return options;
        }
    }
}
