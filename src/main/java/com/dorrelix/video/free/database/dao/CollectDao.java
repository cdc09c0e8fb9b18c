/*
 * Stores favourited items in the collect table. add writes one row from a Detail, its link and a
 * timestamp. queryAll reads every row back as Movie objects, newest first. queryIsExist and delete
 * find rows by the link column. Every method shares the one database handle taken at construction,
 * so DatabaseHelper must be able to supply it before an instance is made.
 */
package com.dorrelix.video.free.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrelix.video.free.bean.Detail;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.database.DatabaseHelper;
import com.dorrelix.video.free.database.table.CollectTable;
import com.dorrelix.video.free.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectDao {
  private SQLiteDatabase db;
  public CollectDao() {
    db = DatabaseHelper.getDatabase();
  }
  
  public boolean add(Detail detail, String link) {
    ContentValues values = new ContentValues();
    values.put(CollectTable.TITLE, detail.name);
    values.put(CollectTable.IMGURL, detail.url);
    values.put(CollectTable.ACTION, detail.actor);
    values.put(CollectTable.LINK, link);
    values.put(CollectTable.STATE, detail.state);
    values.put(CollectTable.CATEGORY, detail.category);
    // queryAll sorts on this timestamp in descending order.
    values.put(CollectTable.TIME, TimeUtil.getCurrentTimeStamp());
    // insert yields -1 on failure, and url is the primary key, so adding a Detail whose url is
    // already stored returns false.
    return db.insert(CollectTable.TABLENAME, null, values) != -1;
  }
  
  public boolean delete(String link) {
    return db.delete(CollectTable.TABLENAME, "link=?", new String[] {link}) != -1;
  }
  
  public boolean deleteAll() {
    return db.delete(CollectTable.TABLENAME, null, null) != -1;
  }
  
  public List<Movie> queryAll() {
    Cursor cursor = db.query(CollectTable.TABLENAME, null, null, null, null,
        null, CollectTable.TIME + " desc");
    Movie movie;
    List<Movie> movies = new ArrayList<Movie>();
    // An empty table gives an empty list rather than null.
    while (cursor.moveToNext()) {
      movie = new Movie();
      // Columns are read by position, because the query selects all of them. The ID_ constants
      // follow the column order of CollectTable.CREATE_TABLE.
      movie.title = cursor.getString(CollectTable.ID_TITLE);
      movie.imgUrl = cursor.getString(CollectTable.ID_URL);
      movie.action = cursor.getString(CollectTable.ID_ACTION);
      movie.link = cursor.getString(CollectTable.ID_LINK);
      movie.state = cursor.getString(CollectTable.ID_STATE);
      // The category column is copied into the clarity field.
      movie.clarity = cursor.getString(CollectTable.ID_CATEGORY);
      movies.add(movie);
    }
    cursor.close();
    return movies;
  }
  
  public boolean queryIsExist(String link) {
    Cursor cursor = db.query(CollectTable.TABLENAME, null, "link=?", new String[] {link},
        null, null, null);
    // One matching row is enough, and the cursor is closed on both paths.
    if (cursor.moveToNext()) {
      cursor.close();
      return true;
    }
    cursor.close();
    return false;
  }
}
