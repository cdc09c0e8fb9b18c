/*
 * Records watched items in the play-history table, with the same row shape as the favourites
 * store. add inserts a Detail, its link and the current timestamp. queryAll returns all rows as
 * Movie objects, the most recent first. queryIsExist and delete match on link. The database handle
 * is fetched once in the constructor and reused by every call.
 */
package com.dorrelix.video.free.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrelix.video.free.bean.Detail;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.database.DatabaseHelper;
import com.dorrelix.video.free.database.table.PlayHistoryTable;
import com.dorrelix.video.free.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryDao {
  private SQLiteDatabase db;
  public PlayHistoryDao() {
    db = DatabaseHelper.getDatabase();
  }
  
  public boolean add(Detail detail, String link) {
    ContentValues values = new ContentValues();
    values.put(PlayHistoryTable.TITLE, detail.name);
    values.put(PlayHistoryTable.IMGURL, detail.url);
    values.put(PlayHistoryTable.ACTION, detail.actor);
    values.put(PlayHistoryTable.LINK, link);
    values.put(PlayHistoryTable.STATE, detail.state);
    values.put(PlayHistoryTable.CATEGORY, detail.category);
    // Stored as text. queryAll orders by this column descending, so the latest add comes first.
    values.put(PlayHistoryTable.TIME, TimeUtil.getCurrentTimeStamp());
    // A second row with an existing url, the primary key, makes insert return -1, so this returns
    // false.
    return db.insert(PlayHistoryTable.TABLENAME, null, values) != -1;
  }
  
  public boolean delete(String link) {
    return db.delete(PlayHistoryTable.TABLENAME, "link=?", new String[] {link}) != -1;
  }
  
  /**
   * With a null where clause, every row of the table is removed.
   */
  public boolean deleteAll() {
    return db.delete(PlayHistoryTable.TABLENAME, null, null) != -1;
  }
  
  public List<Movie> queryAll() {
    Cursor cursor = db.query(PlayHistoryTable.TABLENAME, null, null, null, null,
        null, PlayHistoryTable.TIME + " desc");
    Movie movie;
    List<Movie> movies = new ArrayList<Movie>();
    while (cursor.moveToNext()) {
      movie = new Movie();
      // Positions come from PlayHistoryTable's ID_ constants, which follow the column order of its
      // CREATE_TABLE.
      movie.title = cursor.getString(PlayHistoryTable.ID_TITLE);
      movie.imgUrl = cursor.getString(PlayHistoryTable.ID_URL);
      movie.action = cursor.getString(PlayHistoryTable.ID_ACTION);
      movie.link = cursor.getString(PlayHistoryTable.ID_LINK);
      movie.state = cursor.getString(PlayHistoryTable.ID_STATE);
      // category is copied into clarity.
      movie.clarity = cursor.getString(PlayHistoryTable.ID_CATEGORY);
      movies.add(movie);
    }
    cursor.close();
    return movies;
  }
  
  public boolean queryIsExist(String link) {
    Cursor cursor = db.query(PlayHistoryTable.TABLENAME, null, "link=?", new String[] {link},
        null, null, null);
    if (cursor.moveToNext()) {
      cursor.close();
      return true;
    }
    cursor.close();
    return false;
  }
}
