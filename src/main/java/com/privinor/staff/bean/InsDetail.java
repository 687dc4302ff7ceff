/*
 * One detail entry with content, images, an int score and score type, and a hasChoseZg flag. It
 * also holds a nested RefDetail that carries only a content string.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class InsDetail extends Base {
  private String content;
  private boolean hasChoseZg;
  private ArrayList<String> imgs;
  private RefDetail refCheckItemDetailObj;
  private int score;
  private int scoreType;

  public String getContent() {
    return content;
  }

  public ArrayList<String> getImgs() {
    return imgs;
  }

  public RefDetail getRefCheckItemDetailObj() {
    return refCheckItemDetailObj;
  }

  public int getScore() {
    return score;
  }

  public int getScoreType() {
    return scoreType;
  }

  public boolean isHasChoseZg() {
    return hasChoseZg;
  }

  /**
   * RefDetail is a non-static inner class, so each instance belongs to an enclosing InsDetail.
   */
  public class RefDetail {
    private String content;

    public String getContent() {
      return content;
    }
  }
}
