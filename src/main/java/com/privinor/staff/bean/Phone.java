/*
 * Read-only pair of a title and a mobile number string.
 */
package com.privinor.staff.bean;

public class Phone extends Base {
    private String mobile;
    private String title;

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }
}
