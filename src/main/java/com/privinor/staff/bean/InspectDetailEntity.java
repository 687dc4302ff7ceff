/*
 * Models one record's full detail. Inspect holds title, status, zone, creator and creation time,
 * plus a list of check Items, each with a name and status. It also holds three Staff lists for
 * joining, rectifying and sending staff. Staff pairs an int eid with an EmployeeObj.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class InspectDetailEntity extends BaseEntity {
  private Inspect data;

  public Inspect getData() {
    return data;
  }

  /**
   * The three staff lists in Inspect share this one shape; only the list a Staff sits in sets its
   * role apart.
   */
  public class Staff {
    private int eid;
    private EmployeeObj employeeObj;

    public int getEid() {
      return eid;
    }

    public EmployeeObj getEmployeeObj() {
      return employeeObj;
    }
  }

  /**
   * This Item is a nested class, separate from the top-level Item and from ItemEntity.Item. From
   * outside, refer to it as InspectDetailEntity.Item.
   */
  public class Item extends Base {
    private String itemName;
    private int status;

    public String getItemName() {
      return itemName;
    }

    public int getStatus() {
      return status;
    }
  }

  public class Inspect {
    private ArrayList<Item> checkItemList;
    private String createTime;
    private EmployeeObj employeeObj;
    private ArrayList<Staff> joinStaffList;
    /**
     * publishEid is a bare int id that reads 0 when unset.
     */
    private int publishEid;
    private ArrayList<Staff> rectifyStaffList; // 整改人
    private ArrayList<Staff> sendStaffList;
    private int status;
    private String title;
    /**
     * zoneId and zonesObj are kept side by side; zoneId reads 0 when unset and zonesObj reads
     * null.
     */
    private int zoneId;
    private ZoneObj zonesObj;

    public ArrayList<Item> getCheckItemList() {
      return checkItemList;
    }

    public String getCreateTime() {
      return createTime;
    }

    public EmployeeObj getEmployeeObj() {
      return employeeObj;
    }

    public ArrayList<Staff> getJoinStaffList() {
      return joinStaffList;
    }

    public int getPublishEid() {
      return publishEid;
    }

    public ArrayList<Staff> getRectifyStaffList() {
      return rectifyStaffList;
    }

    public ArrayList<Staff> getSendStaffList() {
      return sendStaffList;
    }

    public int getStatus() {
      return status;
    }

    public String getTitle() {
      return title;
    }

    public int getZoneId() {
      return zoneId;
    }

    public ZoneObj getZonesObj() {
      return zonesObj;
    }
  }
}
