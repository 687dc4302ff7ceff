/*
 * Holds a code, a state and a content string; getUser returns the content field.
 */
package com.privinor.staff.bean;

public class Access extends Base {
    private int code;
    private int state;
    private String content;

    public int getCode() {
        return code;
    }

    public int getState() {
        return state;
    }

    public String getUser() {
        return content;
    }
}
