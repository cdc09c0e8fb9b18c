/*
 * Keeps one process-wide SQLiteOpenHelper and one writable SQLiteDatabase, both created lazily
 * from InitApp.AppContext on the first getDatabase call. onCreate builds three tables: search
 * history keyed by keyword, and play history and collections keyed by url, each with the same
 * seven text columns. closeDatabase closes and clears the cached connection, so the next
 * getDatabase reopens it, while the helper instance is kept. All three static methods are
 * synchronized on the class, so concurrent callers share a single open and close.
 */
package com.dorrelix.video.free.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrelix.video.free.InitApp;
import com.socks.library.KLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "TT_VIDEO";
    /**
     * Raising this number makes the framework call onUpgrade on the next open, with the stored
     * version passed as oldVersion.
     */
    private static final int DB_VERSION = 6;

    private static DatabaseHelper instance = null;
    private static SQLiteDatabase db = null;

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null) {
            db = getInstance().getWritableDatabase();
        }

        return db;
    }

    /**
     * InitApp.AppContext must already be set before the first getDatabase call, because the helper
     * is built from it here.
     */
    private static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(InitApp.AppContext, DB_NAME, null, DB_VERSION);
        }

        return instance;
    }

    public static synchronized void closeDatabase() {
        if (db != null) {
            db.close();
            // Clearing the field makes the next getDatabase open a fresh connection instead of
            // returning the closed one.
            db = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table if not exists SearchHistoryTable(" +
                "id text auto_increment, " +
                "keyWord text primary key, " +
                "time text" +
                ") ");

        sqLiteDatabase.execSQL("create table if not exists PlayHistoryTable1(" +
                "url text primary key, " +
                "title text, " +
                "state text, " +
                "action text, " +
                "link text, " +
                "category text, " +
                "time text" +
                ") ");

        sqLiteDatabase.execSQL("create table if not exists CollectTable1(" +
                "url text primary key, " +
                "title text, " +
                "state text, " +
                "action text, " +
                "link text, " +
                "category text, " +
                "time text" +
                ") ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        KLog.d("old" + oldVersion);
        // Every older stored version gets the two tables, and "if not exists" keeps any existing
        // rows.
        switch (oldVersion) {
            default:
            case 5:
                sqLiteDatabase.execSQL("create table if not exists PlayHistoryTable1(" +
                        "url text primary key, " +
                        "title text, " +
                        "state text, " +
                        "action text, " +
                        "link text, " +
                        "category text, " +
                        "time text" +
                        ") ");

                sqLiteDatabase.execSQL("create table if not exists CollectTable1(" +
                        "url text primary key, " +
                        "title text, " +
                        "state text, " +
                        "action text, " +
                        "link text, " +
                        "category text, " +
                        "time text" +
                        ") ");
                break;

        }
    }

    private static final String CLEAR_TABLE_DATA = "delete from ";
    private static final String DROP_TABLE = "drop table if exists ";
}
