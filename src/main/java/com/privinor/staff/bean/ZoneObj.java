/*
 * Holds a zone's name with its city and area, all read-only Strings.
 */
package com.privinor.staff.bean;

public class ZoneObj {
    private String area;
    private String city;
    private String name;

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }
}
