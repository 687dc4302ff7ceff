/*
 * Read-only bean with a service user's name, mobile and address, plus the id from Base.
 */
package com.privinor.staff.bean;

/**
 * A service user that an order can be placed for.
 */
public class KyUser extends Base {
    private String name;
    private String mobile;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }
}
