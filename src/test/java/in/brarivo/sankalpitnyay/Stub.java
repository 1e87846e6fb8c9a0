package in.brarivo.sankalpitnyay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Starts the stub server once and points the app at it; waits on the main looper for replies. */
public final class Stub {

    /** Call before the app makes its first request: its clients keep the server they start with. */
    public static void start() {
        System.setProperty("server.url", StubServer.start());
    }

    /** Points the stub server at a copy of its data in which the file has the given text. */
    public static void data(String file, String text) throws IOException {
        Path data = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.list(Paths.get("stubs/data"))) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Files.copy(path, data.resolve(path.getFileName()));
            }
        }
        Files.writeString(data.resolve(file), text);
        System.setProperty("stubs.data", data.toString());
    }

    /** Checks that the activity started one of the given type, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list to fill, then taps the item at the position. */
    public static void tap(RecyclerView list, int position) {
        await(() -> list.getAdapter().getItemCount() > position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
