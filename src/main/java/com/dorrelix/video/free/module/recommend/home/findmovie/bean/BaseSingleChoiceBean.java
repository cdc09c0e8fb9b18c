/*
 * Holds one option of a single-choice list: its id, its text and its selection flag.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.bean;

public class BaseSingleChoiceBean {

  public int id;

  public String content;
  public boolean isSelect;
}
