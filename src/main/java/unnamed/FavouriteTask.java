package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import in.brarivo.sankalpitnyay.database.helpers.DatabaseHelper;
import in.brarivo.sankalpitnyay.database.helpers.TaskCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one favourites operation off the main thread and hands its result to the callback on the
 * main thread. execute(1, favourite) inserts (result null), execute(2, postId) finds the stored
 * Favourite or null, execute(10) gives all favourites as a List of Favourite. Tasks run in the order
 * they were started.
 */
public class FavouriteTask {

    public static final int INSERT = 1;
    public static final int FIND = 2;
    public static final int ALL = 10;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;
    private TaskCallback callback;

    public FavouriteTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void execute(Object... args) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object result = run(args);
            // The callback is read on the main thread, so one set right after execute is used.
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onResult(result);
                }
            });
        });
    }

    private Object run(Object[] args) {
        DatabaseHelper database = new DatabaseHelper(context);
        switch ((int) args[0]) {
            case INSERT:
                database.insertFavourite((Favourite) args[1]);
                return null;
            case FIND:
                return database.getFavourite((int) args[1]);
            case ALL:
                return database.getFavourites();
            default:
                throw new IllegalArgumentException("Unknown operation " + args[0]);
        }
    }
}
