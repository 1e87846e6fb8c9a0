/*
 * Runs the app on Robolectric against the stub server and prints the visible texts of the home
 * screen once its first posts have loaded.
 */
package in.brarivo.sankalpitnyay;

import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start (mvn test -Dtest=StartApp): opens the home screen and prints its texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Stub.start();
        print(Stub.home().getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, printing non-empty TextViews and descending only into
     * visible ViewGroups, so texts under a hidden parent are skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
