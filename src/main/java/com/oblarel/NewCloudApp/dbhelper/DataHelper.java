/*
 * Opens one SQLite database named after the package and gives pages three raw operations: checking
 * whether a table exists, running arbitrary write SQL, and turning a query into a JSON array
 * string through HashmapToJson. Because onCreate and onUpgrade do nothing, any table must be
 * created through executeSQL, and tabIsExist lets a caller check first. Errors are logged and
 * returned as false or null instead of being thrown.
 */
package com.oblarel.NewCloudApp.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 页面使用的本地数据库（文件名为应用包名 + ".db"）：查表是否存在、执行 SQL、查询。
 */
public class DataHelper extends SQLiteOpenHelper {

    private static final String TAG = "DataHelper";
    private static final int DB_VERSION = 1;

    public DataHelper(Context context) {
        super(context, context.getPackageName() + ".db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 表由页面自己建
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 表是否存在 */
    public boolean tabIsExist(String tabName) {
        Cursor cursor = null;
        try {
            // The table name is bound as a parameter, and a count of matching sqlite_master rows
            // above zero means the table exists.
            cursor = getReadableDatabase().rawQuery(
                    "select count(*) from sqlite_master where type='table' and name=?", new String[]{tabName});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            Log.e(TAG, "tabIsExist", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** 执行页面给出的增删改 SQL，成功返回 true */
    public boolean executeSQL(String sql) {
        try {
            getWritableDatabase().execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "executeSQL", e);
            return false;
        }
    }

    /** 查询，结果为 JSON 数组字符串（每行一个对象，列名为键）；出错返回 null */
    public String readSqlInfo(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
            ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                // A HashMap row does not keep column order, and a repeated column name keeps only
                // its last value.
                HashMap<String, Object> row = new HashMap<String, Object>();
                for (int i = 0; i < columns.length; i++) {
                    // Each cell keeps its SQLite storage type: integers become Long, reals become
                    // Double, blobs become Base64 text without line breaks, NULL stays null and
                    // anything else becomes a string. For example, id 5, name 'a' and pic NULL
                    // become {"id":5,"name":"a","pic":null}.
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(columns[i], cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(columns[i], cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            row.put(columns[i], Base64.encodeToString(cursor.getBlob(i), Base64.NO_WRAP));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(columns[i], null);
                            break;
                        default:
                            row.put(columns[i], cursor.getString(i));
                            break;
                    }
                }
                rows.add(row);
            }
            return HashmapToJson.toJson(rows);
        } catch (Exception e) {
            Log.e(TAG, "readSqlInfo", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
