/*
 * Read-only bean for one mission progress entry: its kind, text, time, images and the two employee
 * objects involved.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * One progress entry of a mission. type 1 progress, 2 finished, 3 cannot finish, 4 to 7 reviews
 * of targetEmployeeObj's report.
 */
public class MissionMap {
    private int type;
    private String content;
    private String createTime;
    /**
     * Null when not sent. The getter returns the list itself, not a copy.
     */
    private ArrayList<String> imgs;
    private EmployeeObj employeeObj;
    /**
     * Null unless sent; the class comment ties it to the review types 4 to 7.
     */
    private EmployeeObj targetEmployeeObj;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public EmployeeObj getEmployeeObj() {
        return employeeObj;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public EmployeeObj getTargetEmployeeObj() {
        return targetEmployeeObj;
    }

    public int getType() {
        return type;
    }
}
