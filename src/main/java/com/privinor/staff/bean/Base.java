/*
 * Holds the int id that many beans share, with plain get and set access.
 */
package com.privinor.staff.bean;

import java.io.Serializable;

/**
 * Common parent of the beans that carry an int id; Serializable so beans can go into a Bundle.
 */
public class Base implements Serializable {
    /**
     * Protected so that subclasses can read it directly; it is 0 until something sets it.
     */
    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
