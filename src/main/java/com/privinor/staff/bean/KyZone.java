/*
 * Community bean with the id from Base and a name; it is read-only.
 */
package com.privinor.staff.bean;

/**
 * A community that service orders can be placed in.
 */
public class KyZone extends Base {
    private String name;

    public String getName() {
        return name;
    }
}
