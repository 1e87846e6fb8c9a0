// Stand-in for the dynamic links service: the app that opens a link.
package unnamed;

public class DynamicLinkOptions {

    final String packageName;
    final int minimumVersion;

    private DynamicLinkOptions(String packageName, int minimumVersion) {
        this.packageName = packageName;
        this.minimumVersion = minimumVersion;
    }

    public static class Builder {
        private final String packageName;
        private int minimumVersion;

        public Builder(String packageName) {
            this.packageName = packageName;
        }

        public Builder setMinimumVersion(int minimumVersion) {
            this.minimumVersion = minimumVersion;
            return this;
        }

        public DynamicLinkOptions build() {
            return new DynamicLinkOptions(packageName, minimumVersion);
        }
    }
}
