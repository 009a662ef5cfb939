package com.mivavel.contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.mivavel.db.ConfSQLTable;
import com.mivavel.db.EasycalcDbManage;
import com.mivavel.db.FootprintMapDetailSQLTable;
import com.mivavel.db.FootprintMapSQLTable;
import com.mivavel.db.SQLTable;
import com.mivavel.db.UpDeviceInfoSQLTable;

import java.util.ArrayList;

/**
 * Routes content URIs under one authority to SQLTable instances. Every public operation is
 * synchronized on the provider, so calls run one at a time.
 */
public class EasycalcYYContentProvider extends ContentProvider {

    /**
     * This authority is shared by every public URI below and by every matcher entry added in
     * registerTable.
     */
    public static final String urlcontent = "com.mivavel.CProvider";

    private EasycalcDbManage ecpdb;

    /**
     * Each path is registered twice: once as a directory URI and once as an item URI ending in a
     * numeric id.
     */
    private static final class Paths {
        private static final String DEVICEINFO = "device_info";
        private static final String CONFINFO = "conf_info";
        private static final String FOOTPRINT_MAP = "footorint_map";
        private static final String FOOTPRINT_MAP_DETAIL = "footorint_map_detail";
    }

    /**
     * 设备信息数据
     */
    public static final Uri UP_DEVICE_INFO_URI = Uri.parse("content://"
            + urlcontent + "/" + Paths.DEVICEINFO);

    /**
     * 配置
     */
    public static final Uri CONF_URI = Uri.parse("content://"
            + urlcontent + "/" + Paths.CONFINFO);
    /**
     * 足迹地图摘要
     */
    public static final Uri FOOTPRINT_MAP_URI = Uri.parse("content://"
            + urlcontent + "/" + Paths.FOOTPRINT_MAP);
    /**
     * 足迹地图明细
     */
    public static final Uri FOOTPRINT_MAP_DETAIL = Uri.parse("content://"
            + urlcontent + "/" + Paths.FOOTPRINT_MAP_DETAIL);


    /** URI 与 table的映射 **/
    private int URI_MATCH = 0;

    /**
     * Static, so entries persist for the process. Only registerTable adds to it.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Keys are directory match codes only. Item codes are folded back to these before lookup.
     */
    private static SparseArray<SQLTable> sUriMatchToSQLTableMap = new SparseArray<SQLTable>();


    /**
     * Registration order fixes the codes: device_info gets 0/1, conf_info 2/3, footprint map 4/5,
     * footprint detail 6/7.
     */
    @Override
    public synchronized boolean onCreate() {
        ecpdb = new EasycalcDbManage(getContext());
        registerTable(Paths.DEVICEINFO, UpDeviceInfoSQLTable.getInstance());
        registerTable(Paths.CONFINFO, ConfSQLTable.getInstance());
        registerTable(Paths.FOOTPRINT_MAP, FootprintMapSQLTable.getInstance());
        registerTable(Paths.FOOTPRINT_MAP_DETAIL, FootprintMapDetailSQLTable.getInstance());
        return true;
    }

    // Directory uris get even match codes, item uris ("/#") the following odd code
    private void registerTable(String path, SQLTable sqlTable) {
        // Post-increment: the directory URI takes the current code, and the map stores that same
        // code as URI_MATCH - 1. For example, the first call maps code 0 and gives the item URI
        // code 1.
        sUriMatcher.addURI(urlcontent, path, URI_MATCH++);
        sUriMatchToSQLTableMap.put(URI_MATCH - 1, sqlTable);
        sUriMatcher.addURI(urlcontent, path + "/#", URI_MATCH++);
    }


    @Override
    public synchronized String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        int matchType = sUriMatcher.match(uri);
        // An unmatched URI gives NO_MATCH (-1). Since -1 & 1 is 1, it folds to -2, which has no
        // table, so nothing is deleted and 0 is returned.
        boolean isItemUri = (matchType & 1) != 0;
        // "&1" is used to check whether the uri is an item uri or a directory uri
        // If it's directory uri, the get the type
        // If it is an item uri, then it needs minus 1 to get the corresponding directory uri type
        matchType = isItemUri ? matchType - 1 : matchType;
        SQLTable sqlTable = getSQLTable(matchType, uri);
        if (sqlTable != null) {
            if(isItemUri) {
                // parseId yields a long, so only a number is spliced into the SQL. The caller's
                // selection is then ANDed on.
                String itemSelection = SQLTable.BaseColumns._ID + " = " + ContentUris.parseId(uri);
                String finalWhere = concatenateWhere(itemSelection, selection);
                count = sqlTable.delete(getDB(), uri, finalWhere, selectionArgs);
            } else {
                count = sqlTable.delete(getDB(), uri, selection, selectionArgs);
            }
            // Observers are notified even when no row was deleted.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri insertUri = null;
        int matchType = sUriMatcher.match(uri);
        // Directory and item URIs insert into the same table. The new row id is appended to the
        // given URI.
        matchType = (matchType & 1) != 0 ? matchType - 1 : matchType;
        SQLTable sqlTable = getSQLTable(matchType, uri);
        if (sqlTable != null) {
            long id = sqlTable.insert(getDB(), uri, values);
            // If the rowId is equal or less than 0, then there is no affect on database
            if(id > 0) {
                // Only a positive row id yields a URI and a notification; otherwise null is
                // returned.
                insertUri = ContentUris.withAppendedId(uri, id);
                getContext().getContentResolver().notifyChange(insertUri, null);
            }
        }
        return insertUri;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        // An unmatched URI returns a null cursor.
        int matchType = sUriMatcher.match(uri);
        // "&1" is used to check whether the uri is an item uri or a directory uri
        // If it's directory uri, the get the type
        // If it is an item uri, then it needs minus 1 to get the corresponding directory uri type
        boolean isItemUri = (matchType & 1) != 0;
        matchType = isItemUri ? matchType - 1 : matchType;
        SQLTable sqlTable = getSQLTable(matchType, uri);
        if (sqlTable != null) {
            // An item URI limits the query to its row, as delete does.
            if (isItemUri) {
                selection = concatenateWhere(SQLTable.BaseColumns._ID + " = " + ContentUris.parseId(uri), selection);
            }
            cursor = sqlTable.query(getDB(), uri, projection, selection, selectionArgs, sortOrder);
            // Ties the cursor to this URI, so notifyChange from the write methods reaches it.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        int matchType = sUriMatcher.match(uri);
        // As in delete, the row id of an item URI is added to the selection.
        boolean isItemUri = (matchType & 1) != 0;
        matchType = isItemUri ? matchType - 1 : matchType;
        SQLTable sqlTable = getSQLTable(matchType, uri);
        if (sqlTable != null) {
            if (isItemUri) {
                selection = concatenateWhere(SQLTable.BaseColumns._ID + " = " + ContentUris.parseId(uri), selection);
            }
            count = sqlTable.update(getDB(), uri, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Returns null for NO_MATCH and for any code that has no table.
     */
    private static synchronized SQLTable getSQLTable(int matchType, Uri uri) {
        if (sUriMatchToSQLTableMap.indexOfKey(matchType) >= 0) {
            return sUriMatchToSQLTableMap.get(matchType);
        }
        return null;
    }

    /**
     * SQLiteOpenHelper keeps the opened database, so repeated calls reuse one connection.
     */
    private synchronized SQLiteDatabase getDB() {
        return ecpdb.getWritableDatabase();
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // super.applyBatch calls this provider's insert, update and delete, and they use this same
        // database, so all of them join this transaction. Any exception skips
        // setTransactionSuccessful and rolls back the whole batch.
        SQLiteDatabase db = getDB();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Concatenate two SQL WHERE statements to form a single WHERE statement. If both parameters
     * are not null or empty, concatenate them with AND.
     * @param a One SQL statement. May be null or empty.
     * @param b The other SQL statement. May be null or empty.
     * @return Concatenated statement
     */
    public static String concatenateWhere(String a, String b) {
        // If a is empty, b is returned unchanged, and b may be null, which means no WHERE clause
        // at all. The parentheses keep an OR inside either part from escaping the AND.
        if (TextUtils.isEmpty(a)) {
            return b;
        } else if (TextUtils.isEmpty(b)) {
            return a;
        } else {
            return "(" + a + ") AND (" + b + ")";
        }
    }

}
