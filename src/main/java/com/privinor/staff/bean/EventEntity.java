/*
 * Wraps a list of EventDetailEntity.Event records inside a Data object, so callers reach them
 * through getData().getList().
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class EventEntity extends BaseEntity {
  private Data data;

  public Data getData() {
    return data;
  }

  public class Data {
    private ArrayList<EventDetailEntity.Event> list;

    public ArrayList<EventDetailEntity.Event> getList() {
      return list;
    }
  }
}
