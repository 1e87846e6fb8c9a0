package in.brarivo.sankalpitnyay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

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
