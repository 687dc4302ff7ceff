/*
 * Holds one appraisal step: assignees, comment, time, a name, images, a rate and a type. Three
 * getters expose fields under other names.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ValuationMap extends Base {

    private ArrayList<Worker> assigneeObj;
    private String comment;
    private String createAt;
    private String ename;
    private ArrayList<String> images;
    private int rate;
    private int type;

    /**
     * Returns assigneeObj.
     */
    public ArrayList<Worker> getAssignee() {
        return assigneeObj;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns createAt.
     */
    public String getCreate_at() {
        return createAt;
    }

    public String getEname() {
        return ename;
    }

    /**
     * Returns images.
     */
    public ArrayList<String> getImgs() {
        return images;
    }

    public int getRate() {
        return rate;
    }

    public int getType() {
        return type;
    }

}
