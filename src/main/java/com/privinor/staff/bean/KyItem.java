/*
 * Bean for a service type, with a name, a workType code and a check flag that the client toggles.
 */
package com.privinor.staff.bean;

import java.io.Serializable;

/**
 * One service type of an order kind; check is kept only on the client. Serializable so the list
 * can be passed in a Bundle.
 */
public class KyItem implements Serializable {
    private String name;
    private int workType;
    /**
     * False until setCheck is called, and its value goes along when the list is put into a Bundle.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public int getWorkType() {
        return workType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
