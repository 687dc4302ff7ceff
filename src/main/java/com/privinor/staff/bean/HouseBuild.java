/*
 * A mutable list item with a fixed type code and display text, plus public fields for a house
 * code, expand and first flags, and finished and total counts. toString() returns the text, so the
 * object shows as that text wherever its string form is used.
 */
package com.privinor.staff.bean;

public class HouseBuild {

  public final int type;
  public final String text;

  public int houseCode;
  public boolean expand;
  public boolean isFirst;
  public int totalNum;
  public int finishNum;

  /**
   * This constructor leaves houseCode, totalNum and finishNum at 0 and both flags false.
   */
  public HouseBuild(int type, String text) {
    this.type = type;
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }

  public HouseBuild(int type, String text, int houseCode, boolean expand, boolean isFirst) {
    this.type = type;
    this.text = text;
    this.houseCode = houseCode;
    this.expand = expand;
    this.isFirst = isFirst;
  }

  /**
   * finishNum comes before totalNum in the parameters, so calls must pass the finished count first
   * or the two counts end up swapped.
   */
  public HouseBuild(int type, String text, int houseCode, boolean expand, boolean isFirst, int
      finishNum, int totalNum) {
    this.type = type;
    this.text = text;
    this.houseCode = houseCode;
    this.expand = expand;
    this.totalNum = totalNum;
    this.finishNum = finishNum;
    this.isFirst = isFirst;
  }

}
