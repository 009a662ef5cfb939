/*
 * Stores and reads key/value settings through the content provider at CONF_URI. insertkeyvalue
 * builds the row with ConfSQLTable and inserts it. queryValue selects the value column for one key
 * and returns it.
 */
package com.mivavel.db.modle;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mivavel.contentprovider.EasycalcYYContentProvider;
import com.mivavel.db.ConfSQLTable;

public class ConfModle {
	public static void insertkeyvalue(final Context activity,String key,String value){
		ContentValues contenvalue = ConfSQLTable.getContentValues(key, value);
		activity.getContentResolver().insert(EasycalcYYContentProvider.CONF_URI, contenvalue);
	}
	
	public static String queryValue(final Context activity,String key){
		String strcode=null;
		
		String[] projection={"value"};
		String sargs="key=?";
		String[] args={key};
		ContentResolver cr = activity.getContentResolver();
		// Returns null when no row matches or when reading throws. When several rows share the
		// key, only the first row is read.
		Cursor cor = cr.query(EasycalcYYContentProvider.CONF_URI,projection, sargs, args, null);
		try{
			if(cor.moveToFirst()){
				strcode = cor.getString(0);
			}
		}catch(Exception e){
			
		}finally{
			if(cor!=null){
				try{
					cor.close();
				}catch(Exception e){
					
				}
			}
		}
		
		return strcode;
	}
}
