/*
 * Holds one group's amount, name and price figures for the current and last year. It also has an
 * isSelect flag, which unlike the other fields can be changed after creation.
 */
package com.privinor.staff.bean;

public class Group extends Base {
  private int amount;
  private String name;
  private Double price;
  private Double priceCurrentYear;
  private Double priceLastYear;

  /**
   * isSelect is the only field with a setter; it starts false.
   */
  private boolean isSelect;

  public int getAmount() {
    return amount;
  }

  public String getName() {
    return name;
  }

  public Double getPrice() {
    return price;
  }

  public Double getPriceCurrentYear() {
    return priceCurrentYear;
  }

  public Double getPriceLastYear() {
    return priceLastYear;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }
}
