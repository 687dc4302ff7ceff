/*
 * Holds one appraisal record: address, zone names, images, content, departments, employee, house
 * code, launcher id, user and state codes. Several getters return fields under other names, and
 * getPostType chooses between address and zoneName.
 */
package com.privinor.staff.bean;

import app.util.StringUtils;

import java.util.ArrayList;

public class Valuation extends Base {

    private String address;
    private int aid;
    private ArrayList<String> appraisalImgs;
    private String content;
    private String create_at;
    private ArrayList<Department> departments;
    private EmployeeObj employeeObj;
    private int house_code;
    private ArrayList<String> imgs;
    private String item;
    /**
     * Boxed, so a missing launcher id stays null.
     */
    private Integer launchEid;
    private String user_name;
    /**
     * real_state and state are separate codes with separate getters.
     */
    private int real_state;
    private int state;
    private int type;
    private String userImg;
    /**
     * Two zone fields: getPostType falls back to zoneName, while getZname returns zone_name.
     */
    private String zoneName;
    private String zone_name;

    public String getAddress() {
        return address;
    }

    public int getAid() {
        return aid;
    }

    public ArrayList<String> getAppraisalImgs() {
        return appraisalImgs;
    }

    /**
     * Returns userImg under the avatar getter name.
     */
    public String getAvtar() {
        return userImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public ArrayList<Department> getDepartments() {
        return departments;
    }

    public EmployeeObj getEmployeeObj() {
        return employeeObj;
    }

    public int getHouse_code() {
        return house_code;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getItem() {
        return item;
    }

    public Integer getLaunchEid() {
        return launchEid;
    }

    /**
     * Returns user_name.
     */
    public String getName() {
        return user_name;
    }

    /**
     * Returns address unless StringUtils.isBlank reports it blank; in that case zoneName is
     * returned, and it may itself be null. For example, address "Gate 2" returns "Gate 2" whatever
     * zoneName holds.
     */
    public String getPostType() {
        if (StringUtils.isBlank(address)) {
            return zoneName;
        }
        return address;
    }

    public int getReal_state() {
        return real_state;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    /**
     * Reads zone_name, not the zoneName used by getPostType.
     */
    public String getZname() {
        return zone_name;
    }

}
