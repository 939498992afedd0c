/*
 * Creates and opens calculator.db at schema version 1, with one table of calculation and result
 * texts, and lets callers empty that table.
 */
package com.galvofen.indiagstcalculator.laoncalculator.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's calculator database: one table of saved calculations.
 */
public class CalculatorDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "calculations";

    public CalculatorDatabase(Context context) {
        super(context, "calculator.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, calculation TEXT, result TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Deletes every saved calculation. */
    public void clearData() {
        // A null where clause makes delete remove every row, while the table itself stays.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
