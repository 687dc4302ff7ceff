/*
 * Read-only bean for one service order: who it is for and where, what kind it is, its images and
 * process steps, and its timing and rating fields. There are no setters, so values come only
 * through the fields.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * One home-care service order. type 1 home care, 2 community care, 3 housekeeping. Times are
 * seconds; shortestTime is minutes. lat, lng and hfmyd are null when not sent.
 */
public class Ky extends Base {
    /**
     * Ints such as cid, orderStatus, type and dkFw read 0 when they were not sent.
     */
    private int cid;
    private String orderNo;
    private int orderStatus;
    private int type;
    private String typeName;
    private String name;
    private String mobile;
    private String address;
    /**
     * Boxed Doubles, so a missing value stays null rather than 0; unboxing a null one throws a
     * NullPointerException, so check first.
     */
    private Double lat;
    private Double lng;
    private String content;
    /**
     * Null when not sent. The getter returns the list itself, not a copy.
     */
    private ArrayList<String> images;
    private ArrayList<Process> processList;
    private String createTime;
    private String visitTime;
    /**
     * Seconds held in a long. Multiply by 1000 to get milliseconds; for example, 1700 s becomes
     * 1700000 ms.
     */
    private long startServiceTime;
    /**
     * Minutes; multiply by 60 to compare it with the second-based fields, so 30 becomes 1800.
     */
    private int shortestTime;
    private int dkFw;
    /**
     * Boxed, so null means no rating was given, where an int would read 0.
     */
    private Integer hfmyd;
    private String evaluateContent;

    public String getAddress() {
        return address;
    }

    public int getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDkFw() {
        return dkFw;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public Integer getHfmyd() {
        return hfmyd;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public ArrayList<Process> getProcessList() {
        return processList;
    }

    public int getShortestTime() {
        return shortestTime;
    }

    public long getStartServiceTime() {
        return startServiceTime;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getVisitTime() {
        return visitTime;
    }
}
