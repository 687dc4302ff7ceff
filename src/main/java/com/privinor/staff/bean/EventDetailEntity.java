/*
 * Carries the full record of one event: text content, creation time, status and type codes,
 * images, progress entries, and the employee, user, house and zone objects tied to it. EventEntity
 * also uses the nested Event type as the element of its list.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class EventDetailEntity extends BaseEntity {
  private Event data;

  public Event getData() {
    return data;
  }

  /**
   * Each field is exposed only through a getter. Int codes such as comeFrom, fromType, status,
   * type and zoneId read 0 when never set, and object fields read null.
   */
  public class Event extends Base {
    private int comeFrom;
    private String content;
    private String createTime;
    private EmployeeObj employeeObj;
    private int fromType;
    private boolean hjEvent;
    private HouseInfoObj houseInfoObj;
    /**
     * imgs and progressList stay null rather than empty when never set, so code that loops over
     * them should check first.
     */
    private ArrayList<String> imgs;
    private String mobile;
    private String noKey;
    private ArrayList<Progress> progressList;
    private int status;
    private int type;
    /**
     * usersObj has the same EmployeeObj type as employeeObj, but it is a separate field with its
     * own getter.
     */
    private EmployeeObj usersObj;
    private int zoneId;
    private ZoneObj zonesObj;

    public int getComeFrom() {
      return comeFrom;
    }

    public String getContent() {
      return content;
    }

    public String getCreateTime() {
      return createTime;
    }

    public EmployeeObj getEmployeeObj() {
      return employeeObj;
    }

    public int getFromType() {
      return fromType;
    }

    public HouseInfoObj getHouseInfoObj() {
      return houseInfoObj;
    }

    public ArrayList<String> getImgs() {
      return imgs;
    }

    public String getMobile() {
      return mobile;
    }

    public String getNoKey() {
      return noKey;
    }

    public ArrayList<Progress> getProgressList() {
      return progressList;
    }

    public int getStatus() {
      return status;
    }

    public int getType() {
      return type;
    }

    public EmployeeObj getUsersObj() {
      return usersObj;
    }

    public int getZoneId() {
      return zoneId;
    }

    public ZoneObj getZonesObj() {
      return zonesObj;
    }


    public boolean isHjEvent() {
      return hjEvent;
    }
  }
}
