package com.mivavel.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 足迹地图数据记录
 * 类名:com.mivavel.db.FootprintMapDetailSQLTable
 */
public class FootprintMapDetailSQLTable extends SQLTable {

    /**
     * This table name differs from the provider path that maps to it.
     */
    public static final String NAME = "footprintmapdetail";


    public static final class Columns {

        /**
         * md5,和地图摘要关联
         */
        public static final String MD5 = "md5";

        /**
         * 时间
         */
        public static final String TIME = "time";

        /**
         * 纬度
         */
        public static final String LAT = "lat";

        /**
         * 经度
         */
        public static final String LON = "lon";

    }

    /**
     * The Holder class creates the instance on the first call, so it is built once.
     */
    public static synchronized FootprintMapDetailSQLTable getInstance() {
        return FootprintMapDetailSQLTable.Holder.INSTANCE;
    }

    private static final class Holder {
        public static final FootprintMapDetailSQLTable INSTANCE = new FootprintMapDetailSQLTable();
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
        // md5 links detail rows to a footprint map summary row.
        builder.append(Columns.MD5 + " VARCHAR(50) NOT NULL, ");
        builder.append(Columns.TIME + " BIGINT, ");
        builder.append(Columns.LAT + " BIGINT, ");
        builder.append(Columns.LON + " DOUBLE, ");
        // A map (md5) has many detail rows, one for each time. A second plain insert with the same
        // md5 and time fails with -1, and the provider then returns a null URI.
        builder.append("UNIQUE (" + Columns.MD5 + ", " + Columns.TIME + "))");
        return  builder.toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
