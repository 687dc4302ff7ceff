/*
 * Minimal holder of one realAddress string, used as the house object inside an event record.
 */
package com.privinor.staff.bean;

public class HouseInfoObj {
  private String realAddress;

  public String getRealAddress() {
    return realAddress;
  }
}
