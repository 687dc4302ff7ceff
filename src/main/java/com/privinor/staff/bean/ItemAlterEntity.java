/*
 * Response wrapper whose data is a list of InsDetail entries.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ItemAlterEntity extends BaseEntity {
  private ArrayList<InsDetail> data;

  public ArrayList<InsDetail> getData() {
    return data;
  }
}
