/*
 * Common response fields, a numeric code and a message, plus two item-type constants that list
 * rows share.
 */
package com.privinor.staff.bean;

public class BaseEntity {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
