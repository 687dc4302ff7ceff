/*
 * Holds a list of house entries, each with an int code, a name, and finished and total counts.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class HouseCodeEntity extends BaseEntity {
  private ArrayList<Data> data;

  public ArrayList<Data> getData() {
    return data;
  }

  public class Data {
    private int finishNum;
    private int houseCode;
    private String houseName;
    private int totalNum;

    public int getHouseCode() {
      return houseCode;
    }

    public String getHouseName() {
      return houseName;
    }

    /**
     * Returns true when the two counts are equal, for example 5 of 5. It is also true for 0 of 0.
     */
    public boolean isRead() {
      return finishNum == totalNum;
    }
  }
}
