// Stand-in for Play billing: every purchase comes back unpaid unless a test calls setPaidForTest.
package unnamed;

import android.app.Activity;

public class PlayBilling {

    private static boolean paid;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }
}
