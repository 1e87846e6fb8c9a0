// Stand-in for Play billing, which needs the Play Store: every purchase comes back unpaid. Only a
// test's own call to setPaidForTest makes a purchase come back paid.
package unnamed;

import android.app.Activity;

public class PlayBilling {

    private static boolean paid;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /** True when the product was paid for. */
    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }
}
