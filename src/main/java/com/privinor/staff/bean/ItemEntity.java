/*
 * Response wrapper holding a list of nested Item entries that carry only an item name. These are
 * separate from the top-level Item class.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ItemEntity extends BaseEntity {
  private ArrayList<Item> data;

  public ArrayList<Item> getData() {
    return data;
  }

  public class Item extends Base {
    private String itemName;

    public String getItemName() {
      return itemName;
    }
  }
}
