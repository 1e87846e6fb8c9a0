/*
 * Runs favourites database work off the main thread. execute queues the operation on a static
 * single-thread executor shared by all instances, so work from every screen runs strictly one
 * after another, and the result is then posted to the main looper. args is positional: the
 * operation code comes first, then an optional operand.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import in.brarivo.sankalpitnyay.database.helpers.DatabaseHelper;
import in.brarivo.sankalpitnyay.database.helpers.TaskCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One favourites operation, in order, off the main thread, the result to the callback on it:
 * 1 inserts a Favourite, 2 finds one by post id (or null), 10 gives all as a List.
 */
public class FavouriteTask {

    /**
     * A single thread for the whole process keeps inserts and reads in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;
    private TaskCallback callback;

    public FavouriteTask(Context context) {
        // The application context keeps a queued task from holding a finished Activity.
        this.context = context.getApplicationContext();
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void execute(Object... args) {
        // The Handler is bound to the main looper rather than the caller's thread, so execute may
        // be called from any thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object result = run(args);
            mainHandler.post(() -> {
                // callback is read when the result arrives, so one set or cleared after execute
                // still counts; with none, the result is dropped.
                if (callback != null) {
                    callback.onResult(result);
                }
            });
        });
    }

    private Object run(Object[] args) {
        DatabaseHelper database = new DatabaseHelper(context);
        // args[0] must be a boxed Integer. For example, execute(2, 42) unboxes both values and
        // returns the favourite for post 42. A missing operand throws on the executor thread, and
        // no callback follows.
        switch ((int) args[0]) {
            case 1:
                database.insertFavourite((Favourite) args[1]);
                return null;
            case 2:
                return database.getFavourite((int) args[1]);
            case 10:
                return database.getFavourites();
            default:
                // Thrown on the executor thread, so the callback is never called for an unknown
                // code.
                throw new IllegalArgumentException("Unknown operation " + args[0]);
        }
    }
}
