/*
 * Holds the same name, time, content and images as Watch, without a state code.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class WatchMap extends Base {

    private String name;
    private String create_at;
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

}
