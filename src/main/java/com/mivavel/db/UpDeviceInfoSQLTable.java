/*
 * Defines the device_info table, rows of many integer fields plus remark, phone, drvice and
 * createTime text and time columns, and hands out its single instance. The constructor is private,
 * so Holder.INSTANCE, built when getInstance first runs, is the only object. Rows go in through
 * the inherited plain insert, so the UNIQUE id rule decides whether a write succeeds.
 */
package com.mivavel.db;

import android.database.sqlite.SQLiteDatabase;

public class UpDeviceInfoSQLTable extends SQLTable {

    /**
     * Same text as the provider's path for this table, but the provider registers its path
     * separately, so renaming one does not rename the other.
     */
    private static final String NAME = "device_info";


    public static final class Columns {
        public static final String HARDSTART = "hardStart";

        /**
         * Separate from BaseColumns._ID: _id is the SQLite row key, while id is a BIGINT column
         * that carries the UNIQUE rule.
         */
        public static final String ID = "id";

        public static final String HARDSTARTVALUE = "hardStartValue";

        public static final String SOFTSTART = "softStart";


        public static final String SOFTSTARTVALUE = "softStartValue";


        public static final String HYPERVELOCITYSWITCH = "hypervelocitySwitch";

        public static final String HYPERVELOCITYPROPORTION = "hypervelocityProportion";

        public static final String LOWSPEEDPROPORTION = "lowSpeedProportion";



        public static final String ROTATIONDIRECTION = "rotationDirection";

        public static final String AUTOCRUISE = "autoCruise";

        public static final String MANUALLYCRUISE = "manuallyCruise";

        public static final String LIMITSPEED = "limitSpeed";

        public static final String LIMITSPEEDVALUE = "limitSpeedValue";

        public static final String ASTERNSPEED = "asternSpeed";

        public static final String EBSBRAKES = "EBSBrakes";

        public static final String EBSVALUE = "EBSValue";

        public static final String MAXBATTERYFLOW = "maxbatteryFlow";

        public static final String MAXPHASELINEFLOW = "maxPhaseLineFlow";

        public static final String HALLSENSORTYPE = "HallSensorTyp";

        public static final String POWERSAVINGMODE = "powerSavingMode";

        public static final String SCURVEGOVERNOR = "sCurveGovernor";

        public static final String BOOSTSWITCH = "bOOSTSwitch";

        public static final String ADJUSTABLEUNDERVOLTAGE = "adjustableUndervoltage";

        public static final String THEFT = "theft";

        public static final String STANDARD = "standard";

        public static final String REMARK = "remark";

        public static final String PHONE = "phone";

        public static final String DRVICE = "drvice";

        public static final String CREATETIME = "createTime";

    }

    public static synchronized UpDeviceInfoSQLTable getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        public static final UpDeviceInfoSQLTable INSTANCE = new UpDeviceInfoSQLTable();
    }

    /**
     * Private so no instance other than Holder.INSTANCE can exist.
     */
    private UpDeviceInfoSQLTable() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String createTables() {
        // Builds one CREATE TABLE device_info statement with _id first, then the columns in the
        // order below, ending with UNIQUE (id); SQLite gives BIGINT columns integer affinity and
        // does not enforce the VARCHAR(50) lengths.
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE " + getName() + " ( ");
        builder.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(Columns.HARDSTART + " INTEGER, ");
        builder.append(Columns.ID + " BIGINT, ");
        builder.append(Columns.HARDSTARTVALUE + " INTEGER, ");
        builder.append(Columns.SOFTSTART + " INTEGER, ");
        builder.append(Columns.SOFTSTARTVALUE + " INTEGER, ");
        builder.append(Columns.HYPERVELOCITYSWITCH + " INTEGER, ");
        builder.append(Columns.HYPERVELOCITYPROPORTION + " INTEGER, ");
        builder.append(Columns.LOWSPEEDPROPORTION + " INTEGER, ");
        builder.append(Columns.ROTATIONDIRECTION + " INTEGER, ");
        builder.append(Columns.AUTOCRUISE + " INTEGER, ");
        builder.append(Columns.MANUALLYCRUISE + " INTEGER, ");
        builder.append(Columns.LIMITSPEED + " INTEGER, ");
        builder.append(Columns.LIMITSPEEDVALUE + " INTEGER, ");
        builder.append(Columns.ASTERNSPEED + " INTEGER, ");
        builder.append(Columns.EBSBRAKES + " INTEGER, ");
        builder.append(Columns.EBSVALUE + " INTEGER, ");
        builder.append(Columns.MAXBATTERYFLOW + " INTEGER, ");
        builder.append(Columns.MAXPHASELINEFLOW + " INTEGER, ");
        builder.append(Columns.HALLSENSORTYPE + " INTEGER, ");
        builder.append(Columns.POWERSAVINGMODE + " INTEGER, ");
        builder.append(Columns.SCURVEGOVERNOR + " INTEGER, ");
        builder.append(Columns.BOOSTSWITCH + " INTEGER, ");
        builder.append(Columns.ADJUSTABLEUNDERVOLTAGE + " INTEGER, ");
        builder.append(Columns.THEFT + " INTEGER, ");
        builder.append(Columns.STANDARD + " INTEGER, ");
        builder.append(Columns.REMARK + " VARCHAR, ");
        builder.append(Columns.PHONE + " VARCHAR(50), ");
        builder.append(Columns.DRVICE + " VARCHAR(50), ");
        builder.append(Columns.CREATETIME + " BIGINT, ");
        // SQLite lets several rows hold NULL in a UNIQUE column, so rows without an id never
        // clash, while a second insert with the same non-null id returns -1 and the provider
        // returns a null URI.
        builder.append("UNIQUE (" + Columns.ID + "))");
        return  builder.toString();
    }

    /**
     * Left empty: an upgrade keeps this table as it is, and createTables runs only when the
     * database is first created, so columns added there reach new installs only.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
