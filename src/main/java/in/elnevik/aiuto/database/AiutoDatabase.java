/*
 * Keeps bookmarked items in one SQLite table, "bookmarks", in "aiuto.db", keyed by item id. open
 * must be called before addBookmark, removeBookmark or getBookmarks, because they use the db field
 * that only open sets. close releases the helper's connection. Each list load creates, opens and
 * closes its own instance.
 */
package in.elnevik.aiuto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.elnevik.aiuto.activity.viewer.ListItems;

public class AiutoDatabase {

    static final String TABLE = "bookmarks";
    Helper helper;
    SQLiteDatabase db;

    public AiutoDatabase(Context ctx) {
        helper = new Helper(ctx);
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void addBookmark(ListItems.Item item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("title", item.title);
        values.put("description", item.desc);
        values.put("cat", item.cat);
        values.put("content", item.content);
        // REPLACE deletes a row with the same id and inserts a new one, which gets a new rowid.
        // Bookmarking an existing id again therefore moves it to the end of getBookmarks' order.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeBookmark(String id) {
        // Removing an id that is not stored deletes nothing and raises no error.
        db.delete(TABLE, "id = ?", new String[]{id});
    }

    /**
     * The category's bookmarks in the order they were stored, each marked as bookmarked.
     */
    public ListItems.Item[] getBookmarks(String category) {
        // Ordering by rowid gives insertion order: with b1 stored before b2, "basic" yields Hello
        // World, then Sum.
        Cursor c = db.query(TABLE, new String[]{"id", "title", "description", "cat", "content"},
                "cat = ?", new String[]{category}, null, null, "rowid");
        // Sized from the row count, so an unknown or empty category gives a zero-length array,
        // never null.
        ListItems.Item[] items = new ListItems.Item[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            items[i] = new ListItems.Item();
            items[i].id = c.getString(0);
            items[i].title = c.getString(1);
            items[i].desc = c.getString(2);
            items[i].cat = c.getString(3);
            items[i].content = c.getString(4);
            // Every item returned comes from this table, so each one is marked as bookmarked.
            items[i].isBookmarked = true;
        }
        c.close();
        return items;
    }

    static class Helper extends SQLiteOpenHelper {

        Helper(Context ctx) {
            // Version 1 with an empty onUpgrade: a higher version would leave the table as it is.
            super(ctx, "aiuto.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, title TEXT,"
                    + " description TEXT, cat TEXT, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
