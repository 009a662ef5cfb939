/*
 * Defines the conf table, a key to value store where each key appears at most once, and hands out
 * a shared instance used by the provider and the database helper. Inserts go through replace, so
 * writing an existing key overwrites it instead of failing.
 */
package com.mivavel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ConfSQLTable extends SQLTable {

    public static final String NAME = "conf";


    public static final class Columns {

        public static final String KEY = "key";

        public static final String VALUE = "value";

    }

    public static synchronized ConfSQLTable getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        public static final ConfSQLTable INSTANCE = new ConfSQLTable();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String createTables() {
        // Builds CREATE TABLE conf ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR(50) NOT
        // NULL, value VARCHAR, UNIQUE (key)); SQLite does not enforce the 50 length.
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE " + getName() + " ( ");
        builder.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(Columns.KEY + " VARCHAR(50) NOT NULL, ");
        builder.append(Columns.VALUE + " VARCHAR, ");
        builder.append("UNIQUE (" + Columns.KEY + "))");
        return  builder.toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static ContentValues getContentValues(String key,String value){
        ContentValues values = new ContentValues();
        values.put(ConfSQLTable.Columns.KEY, key);
        values.put(ConfSQLTable.Columns.VALUE, value);
        return values;
    }

    // Replaces an existing row with the same key
    @Override
    public long insert(SQLiteDatabase database, Uri uri, ContentValues values) {
        // replace deletes the clashing row and inserts a new one, so the key gets a fresh _id,
        // which the provider's returned URI carries; it returns -1 on failure.
        return database.replace(getName(), null, values);
    }
}
