package com.dorrelix.video.free.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrelix.video.free.bean.search.SearchHistoryBean;
import com.dorrelix.video.free.database.DatabaseHelper;
import com.dorrelix.video.free.database.table.SearchHistoryTable;
import com.dorrelix.video.free.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history, one row per keyword because keyWord is the primary key. queryAll lists the
 * newest search first.
 */
public class SearchHistoryDao {
    private SQLiteDatabase db;

    /**
     * The shared database comes from DatabaseHelper; this class never opens or closes it.
     */
    public SearchHistoryDao() {
        db = DatabaseHelper.getDatabase();
    }

    /**
     * A keyword already stored is replaced, so it gets the new time and moves to the top.
     */
    public boolean add(String keyWord) {
        ContentValues values = new ContentValues();
        values.put(SearchHistoryTable.KEYWORD, keyWord);
        values.put(SearchHistoryTable.TIME, TimeUtil.getCurrentTimeStamp());
        return db.insertWithOnConflict(SearchHistoryTable.TABLENAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean delete(String keyWord) {
        return db.delete(SearchHistoryTable.TABLENAME, SearchHistoryTable.KEYWORD + "=?",
                new String[] {keyWord}) != -1;
    }

    public List<SearchHistoryBean> queryAll() {
        // A replaced row gets a new rowid, so rowid orders searches made within the same time
        // value.
        Cursor cursor = db.query(SearchHistoryTable.TABLENAME, null, null, null, null,
                null, SearchHistoryTable.TIME + " desc, rowid desc");
        List<SearchHistoryBean> beans = new ArrayList<SearchHistoryBean>();
        while (cursor.moveToNext()) {
            beans.add(new SearchHistoryBean(cursor.getString(SearchHistoryTable.ID_KEYWORD),
                    cursor.getString(SearchHistoryTable.ID_TIME)));
        }
        cursor.close();
        return beans;
    }
}
