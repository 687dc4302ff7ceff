/*
 * One repair result entry with name, note, phone, result text, star, type, time, link and images;
 * read-only.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class RepairMap extends Base {

    private boolean isHideMobile;

    private ArrayList<String> images;

    private String name;

    private String note;

    private String phone;

    private String result;

    private int star;

    private int type;

    private String updateTime;

    private String url;

    /**
     * getImgs returns the images field under a different name.
     */
    public ArrayList<String> getImgs() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public String getResult() {
        return result;
    }

    public int getStar() {
        return star;
    }

    public int getType() {
        return type;
    }

    /**
     * getUpdate_time reads updateTime.
     */
    public String getUpdate_time() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Plain boolean, so it is false unless set.
     */
    public boolean isHideMobile() {
        return isHideMobile;
    }
}
