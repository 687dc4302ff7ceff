/*
 * Data pairs a CheckItem, which carries only a status code, with a list of Detail groups. Each
 * Detail holds a type code and its InsDetail entries, and callers reach all of them through
 * getData().
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ItemDetailEntity extends BaseEntity {
  private Data data;

  public Data getData() {
    return data;
  }

  public class Detail {
    private ArrayList<InsDetail> detailList;
    private int type;

    public ArrayList<InsDetail> getDetailList() {
      return detailList;
    }

    public int getType() {
      return type;
    }
  }

  public class CheckItem {
    private int status;

    public int getStatus() {
      return status;
    }
  }

  public class Data {
    private CheckItem checkItem;
    private ArrayList<Detail> detail;

    public CheckItem getCheckItem() {
      return checkItem;
    }

    public ArrayList<Detail> getDetail() {
      return detail;
    }
  }
}
