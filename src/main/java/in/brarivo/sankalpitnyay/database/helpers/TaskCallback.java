/*
 * Single-method hook that FavouriteTask calls with each operation's result, always through a
 * Handler bound to the main looper.
 */
package in.brarivo.sankalpitnyay.database.helpers;

/** Receives the result of a background task on the main thread. */
public interface TaskCallback {
    void onResult(Object result);
}
