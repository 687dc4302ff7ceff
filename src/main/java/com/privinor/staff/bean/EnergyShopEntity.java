/*
 * Holds a list of Shop rows, each with a shop name, an int house code and finished and total
 * counts. Both the outer class and Shop are Serializable.
 */
package com.privinor.staff.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EnergyShopEntity extends BaseEntity implements Serializable {
  private ArrayList<Shop> data;

  public ArrayList<Shop> getData() {
    return data;
  }

  /**
   * finishNum and totalNum are kept as separate ints; no ratio or completion flag is derived here.
   */
  public class Shop extends Base implements Serializable {
    private int finishNum;
    private int houseCode;
    private String shopName;
    private int totalNum;

    public int getFinishNum() {
      return finishNum;
    }

    public int getHouseCode() {
      return houseCode;
    }

    public String getShopName() {
      return shopName;
    }

    public int getTotalNum() {
      return totalNum;
    }
  }
}
