/*
 * Wraps one FeedUp record, which holds an address string, a device type string and a zone id that
 * reads 0 when unset.
 */
package com.privinor.staff.bean;

public class FeedLocationEntity extends BaseEntity {
  private FeedUp data;

  public FeedUp getData() {
    return data;
  }

  public class FeedUp extends Base {
    private String address;
    private String devType;
    private int zoneId;

    public String getAddress() {
      return address;
    }

    public String getDevType() {
      return devType;
    }

    public int getZoneId() {
      return zoneId;
    }
  }
}
