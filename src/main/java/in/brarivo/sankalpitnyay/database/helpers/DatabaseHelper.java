/*
 * Keeps favourite posts and received notifications in one SQLite database at version 1. Favourites
 * are keyed by post id and read back in rowid order through one query helper. Notifications get an
 * autoincrement _id, which also orders them newest first. Readers build Favourite objects from
 * columns by position, so the column order in the CREATE statement must match the constructor
 * arguments.
 */
package in.brarivo.sankalpitnyay.database.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.Favourite;

/** The app's database: the favourite posts and the notifications received. */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "sankalpit.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // post_id is the primary key, so a second insert for the same post fails inside insert,
        // which returns -1 and does not throw.
        db.execSQL("CREATE TABLE IF NOT EXISTS favourites (post_id INTEGER PRIMARY KEY, title TEXT, date TEXT, category TEXT, image_url TEXT)");
        // _id is the column name CursorAdapter needs.
        db.execSQL("CREATE TABLE IF NOT EXISTS notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, message TEXT, url TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertFavourite(Favourite favourite) {
        ContentValues values = new ContentValues();
        values.put("post_id", favourite.getId());
        values.put("title", favourite.getTitle());
        values.put("date", favourite.getDate());
        values.put("category", favourite.getCategory());
        values.put("image_url", favourite.getImageUrl());
        getWritableDatabase().insert("favourites", null, values);
    }

    /** The stored favourite of the post, or null. */
    public Favourite getFavourite(int postId) {
        List<Favourite> found = queryFavourites("post_id = ?", new String[]{String.valueOf(postId)});
        // No matching row gives null; a primary-key match gives at most one row.
        return found.isEmpty() ? null : found.get(0);
    }

    public List<Favourite> getFavourites() {
        return queryFavourites(null, null);
    }

    private List<Favourite> queryFavourites(String selection, String[] args) {
        List<Favourite> favourites = new ArrayList<>();
        // A null column list selects every column in table order post_id, title, date, category,
        // image_url, which the indexes below follow; try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().query("favourites", null, selection, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                favourites.add(new Favourite(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return favourites;
    }

    public void insertNotification(String title, String message, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        values.put("url", url);
        // Stored in milliseconds but not used for ordering; getNotifications sorts by _id.
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("notifications", null, values);
    }

    /** The notifications, newest first, with the columns _id, title, message, url. */
    public Cursor getNotifications() {
        // The cursor is returned open, and closing it is the caller's job.
        return getReadableDatabase().query("notifications", new String[]{"_id", "title", "message", "url"},
                null, null, null, null, "_id DESC");
    }
}
