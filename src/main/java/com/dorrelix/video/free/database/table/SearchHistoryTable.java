/*
 * Names the search-history table and its three columns, their positions in a full-row query, and
 * its create statement.
 */
package com.dorrelix.video.free.database.table;

public class SearchHistoryTable {
  public static final String TABLENAME = "SearchHistoryTable";
  public static final String ID = "id";
  public static final String KEYWORD = "keyWord";
  public static final String TIME = "time";
  
  public static final int ID_ID = 0;
  public static final int ID_KEYWORD = 1;
  public static final int ID_TIME = 2;
  
  /**
   * keyWord is the primary key, so each keyword is stored once.
   */
  public static final String CREATE_TABLE = "create table if not exists " + TABLENAME + "(" +
      ID + " text " + "auto_increment, " +
      KEYWORD + " text primary key, " +
      TIME + " text) ";
}
