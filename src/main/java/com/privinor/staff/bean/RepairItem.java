/*
 * Holds a repair category's code and title, which have no setter or constructor here, and a check
 * flag that only setCheck changes.
 */
package com.privinor.staff.bean;

import java.io.Serializable;

/**
 * One repair category; check is kept only on the client. Serializable so the list can be passed
 * in a Bundle.
 */
public class RepairItem implements Serializable {
    private int code;
    private String title;
    private boolean check;

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
