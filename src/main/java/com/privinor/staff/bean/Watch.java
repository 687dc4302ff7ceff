/*
 * One observation record with a name, time, state, content and images.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class Watch extends Base {

    private String name;
    private String create_at;
    /**
     * The state code is the field that WatchMap does not carry.
     */
    private int state;
    private String content;
    private ArrayList<String> imgs;

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

}
