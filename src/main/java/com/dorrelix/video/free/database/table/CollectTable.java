/*
 * Names the favourites table and its columns, their positions in a full-row query, and the
 * statement that creates it.
 */
package com.dorrelix.video.free.database.table;

public class CollectTable {
  public static final String TABLENAME = "CollectTable1";
  public static final String IMGURL = "url";
  public static final String TITLE = "title";
  public static final String ACTION = "action";
  public static final String LINK = "link";
  public static final String STATE = "state";
  public static final String CATEGORY = "category";
  public static final String TIME = "time";
  
  /**
   * These positions follow CREATE_TABLE: url 0, title 1, state 2, action 3, link 4, category 5.
   * time sits at 6 and has no constant.
   */
  public static final int ID_URL = 0;
  public static final int ID_TITLE = 1;
  public static final int ID_STATE = 2;
  public static final int ID_ACTION = 3;
  public static final int ID_LINK = 4;
  public static final int ID_CATEGORY = 5;
  
  
  /**
   * if not exists lets this statement run again without error.
   */
  public static final String CREATE_TABLE = "create table if not exists " + TABLENAME + "(" +
      IMGURL + " text primary key, " +
      TITLE + " text, " +
      STATE + " text, " +
      ACTION + " text, " +
      LINK + " text, " +
      CATEGORY + " text, " +
      TIME + " text) ";
}
