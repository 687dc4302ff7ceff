/*
 * Groups House records under tag strings. data is a list of Tag, and each Tag pairs a tag with its
 * House entries, which carry address, type, codes and shop name.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class HouseEntity extends BaseEntity {
  private ArrayList<Tag> data;

  public ArrayList<Tag> getData() {
    return data;
  }

  public class House {
    private String address;
    private int houseType;
    /**
     * house_code and indexHouseCode are strings here, unlike the int house codes in
     * HouseCodeEntity and HouseBuild.
     */
    private String house_code;
    private String indexHouseCode;
    private String shopName;

    public String getAddress() {
      return address;
    }

    public int getHouseType() {
      return houseType;
    }

    public String getHouse_code() {
      return house_code;
    }

    public String getIndexHouseCode() {
      return indexHouseCode;
    }

    public String getShopName() {
      return shopName;
    }
  }

  public class Tag {
    private String tag;
    private ArrayList<House> value;

    public String getTag() {
      return tag;
    }

    public ArrayList<House> getValue() {
      return value;
    }
  }
}
