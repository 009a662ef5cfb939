/*
 * Base for every table class: a subclass supplies the table name, its CREATE statement and upgrade
 * steps, and inherits query, insert, update and delete that run directly against that one table.
 * The Uri argument is ignored by these defaults, and the overloads without a Uri pass null, so an
 * override must cope with a null uri.
 */
package com.mivavel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public abstract class SQLTable {

    public static class BaseColumns {
        /**
         * The unique ID for a row.
         */
        public static final String _ID = "_id";
    }

    /**
     * 获得表名
     */
    public abstract String getName();

    /**
     * 创建表的SQL语句
     */
    public abstract String createTables();

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public Cursor query(SQLiteDatabase database, Uri uri,
                        String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // No grouping or having clause is applied, and a null projection returns all columns.
        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        sqlBuilder.setTables(getName());
        return sqlBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
    }

    public long insert(SQLiteDatabase database, Uri uri, ContentValues values) {
        // Returns the new _id, or -1 when SQLiteDatabase.insert hits a constraint such as a UNIQUE
        // clause.
        return database.insert(getName(), null, values);
    }

    public long insert(SQLiteDatabase database, ContentValues values) {
        return insert(database, null, values);
    }

    public int update(
            SQLiteDatabase database,
            Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs) {
        return database.update(getName(), values, selection, selectionArgs);
    }

    public int update(SQLiteDatabase database,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        return update(database, null, values, selection, selectionArgs);
    }

    /**
     * A null selection removes every row of the table.
     */
    public int delete(SQLiteDatabase database, Uri uri, String selection, String[] selectionArgs) {
        return database.delete(getName(), selection, selectionArgs);
    }

    public int delete(SQLiteDatabase database, String selection, String[] selectionArgs) {
        return delete(database, null, selection, selectionArgs);
    }


}
