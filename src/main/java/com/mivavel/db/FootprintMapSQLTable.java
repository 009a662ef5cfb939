/*
 * Defines the footprintmap table, one summary row per md5 with start and end times and addresses,
 * and hands out a shared instance. Rows in footprintmapdetail carry the same md5 value, but no
 * foreign key links the tables, so deleting a summary row leaves its detail rows in place.
 */
package com.mivavel.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 足迹地图摘要
 * 类名:com.mivavel.db.FootprintMapSQLTable
 */
public class FootprintMapSQLTable extends SQLTable {

    public static final String NAME = "footprintmap";


    public static final class Columns {

        /**
         * md5,地图明细数据关联参数
         */
        public static final String MD5 = "md5";

        /**
         * 开始时记录时间
         */
        public static final String TIME_START = "time_start";

        /**
         * 结束时记录时间
         */
        public static final String TIME_END = "time_end";

        /**
         * 开始地址
         */
        public static final String ADDRESS_START = "address_start";

        /**
         * 结束地址
         */
        public static final String ADDRESS_END = "address_end";

    }

    public static synchronized FootprintMapSQLTable getInstance() {
        return FootprintMapSQLTable.Holder.INSTANCE;
    }

    private static final class Holder {
        public static final FootprintMapSQLTable INSTANCE = new FootprintMapSQLTable();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String createTables() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE " + getName() + " ( ");
        builder.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(Columns.MD5 + " VARCHAR(50) NOT NULL, ");
        builder.append(Columns.TIME_START + " BIGINT, ");
        builder.append(Columns.TIME_END + " BIGINT, ");
        builder.append(Columns.ADDRESS_START + " TEXT, ");
        builder.append(Columns.ADDRESS_END + " TEXT, ");
        // UNIQUE (md5) with the inherited plain insert means a second insert of the same md5
        // returns -1 and the provider returns a null URI; change an existing row with update
        // instead.
        builder.append("UNIQUE (" + Columns.MD5 + "))");
        return  builder.toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
