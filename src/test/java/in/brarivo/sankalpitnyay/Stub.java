/*
 * Shared test helpers. start sets server.url to the address StubServer.start returns, and data
 * makes the server serve a given text for one file by pointing the stubs.data property at a
 * temporary directory. await drives the main looper until a condition holds, and the other helpers
 * read views, tap rows, pick drawer items and build the activity a screen started. start must run
 * before each test; an override from data lasts until start runs again or stubs.data is cleared.
 */
package in.brarivo.sankalpitnyay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import in.brarivo.sankalpitnyay.activity.StoryTemplateActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Test helpers: the stub server, waiting for replies, the screens' parts. */
public final class Stub {

    /** Before each test: the stub server, with its own data. */
    public static void start() {
        System.setProperty("server.url", StubServer.start());
        // System properties outlive a test, so an override that Stub.data set in an earlier test
        // is cleared here.
        System.clearProperty("stubs.data");
    }

    /** The stub server's file, with this text in place of its own. */
    public static void data(String file, String text) throws Exception {
        // A new temporary directory on every call, so a second call drops the file that an earlier
        // call overrode.
        Path data = Files.createTempDirectory("data");
        Files.writeString(data.resolve(file), text);
        System.setProperty("stubs.data", data.toString());
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The limit is ten seconds of wall time; Thread.yield between idles lets the server and
        // worker threads progress, since idle only runs main-looper tasks that are already due.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** The home screen with its first posts. */
    public static StoryTemplateActivity home() {
        StoryTemplateActivity home = Robolectric.setupActivity(StoryTemplateActivity.class);
        RecyclerView posts = home.findViewById(R.id.postsRecyclerView);
        await(() -> posts.getAdapter().getItemCount() > 0);
        return home;
    }

    /**
     * Calls the home screen's drawer listener directly with the menu item of that id, without
     * opening the drawer.
     */
    public static void drawer(StoryTemplateActivity home, int id) {
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.navigationView)).getMenu().findItem(id));
    }

    /** Checks that the activity started one of the given type, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity also removes the Intent, so each call moves on to the next start;
        // if none was started, intent is null and the line after throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list to fill, then taps the item at the position. */
    public static void tap(RecyclerView list, int position) {
        await(() -> list.getAdapter().getItemCount() > position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        return list;
    }
}
