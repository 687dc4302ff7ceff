/*
 * Wraps a single reading in a response object. The outer class holds one Read, which pairs current
 * and last numeric values with their time strings, an EmployeeObj and a hasCb flag.
 */
package com.privinor.staff.bean;

public class EnergyReadEntity extends BaseEntity {
  private Read data;

  public Read getData() {
    return data;
  }

  /**
   * Read is a non-static inner class, so each Read instance is tied to an enclosing
   * EnergyReadEntity.
   */
  public class Read {
    private Double currentNum;
    private EmployeeObj employeeObj;
    private boolean hasCb;
    private Double lastNum;
    private String lastTime;
    private String nowTime;

    public Double getCurrentNum() {
      return currentNum;
    }

    public EmployeeObj getEmployeeObj() {
      return employeeObj;
    }

    public Double getLastNum() {
      return lastNum;
    }

    public String getLastTime() {
      return lastTime;
    }

    public String getNowTime() {
      return nowTime;
    }

    public boolean isHasCb() {
      return hasCb;
    }
  }
}
