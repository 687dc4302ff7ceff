/*
 * List response of summary records. Data wraps a list of Inspect entries, each with title,
 * content, time, status, creator and zone, reached through getData().getList().
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class InspectEntity extends BaseEntity {
  private Data data;

  public Data getData() {
    return data;
  }

  /**
   * This Inspect is separate from InspectDetailEntity.Inspect. It has a content field but no check
   * items or staff lists.
   */
  public class Inspect extends Base {
    private String content;
    private String createTime;
    private EmployeeObj employeeObj;
    private int status;
    private String title;
    private ZoneObj zonesObj;

    public String getContent() {
      return content;
    }

    public String getCreateTime() {
      return createTime;
    }

    public EmployeeObj getEmployeeObj() {
      return employeeObj;
    }

    public int getStatus() {
      return status;
    }

    public String getTitle() {
      return title;
    }

    public ZoneObj getZonesObj() {
      return zonesObj;
    }
  }

  public class Data {
    private ArrayList<Inspect> list;

    public ArrayList<Inspect> getList() {
      return list;
    }
  }
}
