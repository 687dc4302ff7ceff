/*
 * Minimal person record with a name and an int status, read-only.
 */
package com.privinor.staff.bean;

public class People extends Base {
    private String name;

    private int status;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
