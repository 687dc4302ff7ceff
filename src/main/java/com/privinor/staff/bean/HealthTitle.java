/*
 * An item of type 0 in a multi-type list. Its constructor takes the same name, noNextValue,
 * weight, score and dbScore values that a HealthEntity.Zb carries.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HealthTitle implements MultiItemEntity {
  private Double dbScore;
  private String noNextValue;
  private Double score;
  private String zbName;
  private Double weight;
  /**
   * hasNext starts true and is the only field that can change after construction, through
   * setHasNext.
   */
  private boolean hasNext = true;

  /**
   * The arguments come in a different order from the fields: name, noNextValue, then weight before
   * score, then dbScore.
   */
  public HealthTitle(String zbName, String noNextValue, Double weight, Double score, Double dbScore) {
    this.zbName = zbName;
    this.noNextValue = noNextValue;
    this.weight = weight;
    this.score = score;
    this.dbScore = dbScore;
  }

  public Double getDbScore() {
    return dbScore;
  }

  public String getNoNextValue() {
    return noNextValue;
  }

  public Double getScore() {
    return score;
  }

  public Double getWeight() {
    return weight;
  }

  public String getZbName() {
    return zbName;
  }

  @Override
  public int getItemType() {
    return 0;
  }

  public boolean isHasNext() {
    return hasNext;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }
}
