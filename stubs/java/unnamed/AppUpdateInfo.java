// Stand-in for the Play Store's in-app update information.
package unnamed;

public class AppUpdateInfo {

    /** 1: no update available. */
    public int updateAvailability() {
        return 1;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return false;
    }
}
