/*
 * Holds two staff groupings. deployStaff is a flat list of employees, while zoneStaff is a list of
 * titled categories, each with its own adminEmployeeList.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class InspectAlterEntity extends BaseEntity {
  private Data data;

  public Data getData() {
    return data;
  }

  public class Data {
    private ArrayList<EmployeeEntity.Employee> deployStaff; // 部署人
    private ArrayList<EmployeeCategory> zoneStaff;

    public ArrayList<EmployeeEntity.Employee> getDeployStaff() {
      return deployStaff;
    }

    public ArrayList<EmployeeCategory> getZoneStaff() {
      return zoneStaff;
    }
  }

  /**
   * Pairs a title with its employee list. Either one is null when never set.
   */
  public class EmployeeCategory {
    private ArrayList<EmployeeEntity.Employee> adminEmployeeList;
    private String title;

    public ArrayList<EmployeeEntity.Employee> getAdminEmployeeList() {
      return adminEmployeeList;
    }

    public String getTitle() {
      return title;
    }
  }
}
