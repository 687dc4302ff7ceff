/*
 * Read-only pair of a company name and an address.
 */
package com.privinor.staff.bean;

public class Store {
    private String company;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getCompany() {
        return company;
    }
}
