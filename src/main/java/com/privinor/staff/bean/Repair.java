/*
 * One repair request record: requester, address, content, images, employee, status and notice
 * text, read through getters. Several getters use underscore names while the fields are camelCase:
 * getCreate_time, getHouse_code and getUpdate_notice.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class Repair extends Base {

    private String address;

    private String avtar;

    private String big;

    private String content;

    private String createTime;

    private EmployeeObj employeeObj;

    private int houseCode;

    private ArrayList<String> images;

    /**
     * Boxed Integer, so it can be null; check before unboxing.
     */
    private Integer launchEid;

    private String name;

    /**
     * sex and status are plain ints that read 0 when unset.
     */
    private int sex;

    private String small;

    private int status;

    private String tip;

    /**
     * Read through getUpdate_notice.
     */
    private String updateNotice;

    private String zname;

    public String getAddress() {
        return address;
    }

    public String getAvtar() {
        return avtar;
    }

    public String getBig() {
        return big;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return createTime;
    }

    public EmployeeObj getEmployeeObj() {
        return employeeObj;
    }

    public int getHouse_code() {
        return houseCode;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public Integer getLaunchEid() {
        return launchEid;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getSmall() {
        return small;
    }

    public int getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public String getUpdate_notice() {
        return updateNotice;
    }

    public String getZname() {
        return zname;
    }
}
