package com.galvofen.indiagstcalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store of translated pairs behind the history and favourites lists. Every pair marked on the
 * translate screen is a row; fav is "1" while it is a favourite.
 */
public class FavoritesStore extends SQLiteOpenHelper {
    private static final String TABLE = "history";
    /**
     * Null until open() runs, so every query, delete and setFavorite call needs open() first.
     */
    private SQLiteDatabase database;

    public FavoritesStore(Context context) {
        super(context, "translations.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, strlang1 TEXT, "
                + "strlang2 TEXT, taglang1 TEXT, taglang2 TEXT, fav TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    public Cursor queryAll() {
        // Ordered by the AUTOINCREMENT id, so the oldest row comes first.
        return database.query(TABLE, null, null, null, null, null, "_id");
    }

    public Cursor getByFavorite(String fav) {
        return database.query(TABLE, null, "fav = ?", new String[]{fav}, null, null, "_id");
    }

    public void deleteById(int id) {
        database.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Sets fav on the row that holds these two texts and tags, or adds that row when none does.
     */
    public void setFavorite(String strLang1, String strLang2, String tagLang1, String tagLang2, String fav) {
        ContentValues values = new ContentValues();
        values.put("fav", fav);
        String[] pair = {strLang1, strLang2, tagLang1, tagLang2};
        // update returns the number of rows changed. Zero means no row holds this pair, so one is
        // inserted with fav set. A pair already stored is never added a second time here.
        if (database.update(TABLE, values, "strlang1 = ? AND strlang2 = ? AND taglang1 = ? AND taglang2 = ?", pair) == 0) {
            values.put("strlang1", strLang1);
            values.put("strlang2", strLang2);
            values.put("taglang1", tagLang1);
            values.put("taglang2", tagLang2);
            database.insert(TABLE, null, values);
        }
    }
}
