// Stand-in for the Play Store's in-app update options.
package unnamed;

public class AppUpdateOptions {

    public static Builder newBuilder(int updateType) {
        return new Builder();
    }

    public static class Builder {
        public Builder setAllowAssetPackDeletion(boolean allow) {
            return this;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions();
        }
    }
}
