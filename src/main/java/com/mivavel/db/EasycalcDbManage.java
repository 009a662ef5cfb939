/*
 * Opens the yydb SQLite database and creates or upgrades its four tables by asking each table
 * singleton for its SQL. The constructor opens the database at once, so onCreate or onUpgrade runs
 * while the provider starts.
 */
package com.mivavel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EasycalcDbManage extends SQLiteOpenHelper {

    // 数据库名称
    private static final String DATABASE_NAME = "yydb";
    private Context context;
    private static final int DATABASE_VERSION = 2;

    public EasycalcDbManage(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = ctx;
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when yydb does not exist yet on the device.
        db.execSQL(UpDeviceInfoSQLTable.getInstance().createTables());
        db.execSQL(ConfSQLTable.getInstance().createTables());
        db.execSQL(FootprintMapSQLTable.getInstance().createTables());
        db.execSQL(FootprintMapDetailSQLTable.getInstance().createTables());
    }


    public void reset(SQLiteDatabase db) {

    }

    /**
     * Each table's onUpgrade is empty, so moving to a higher DATABASE_VERSION leaves existing
     * schemas and rows as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UpDeviceInfoSQLTable.getInstance().onUpgrade(db, oldVersion, newVersion);
        ConfSQLTable.getInstance().onUpgrade(db, oldVersion, newVersion);
        FootprintMapSQLTable.getInstance().onUpgrade(db, oldVersion, newVersion);
        FootprintMapDetailSQLTable.getInstance().onUpgrade(db, oldVersion, newVersion);
    }
}
