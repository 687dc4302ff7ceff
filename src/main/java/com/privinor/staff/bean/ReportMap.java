/*
 * One feedback entry: content, time, images, reporter uid and two flags, all read-only; unset
 * values default to null, 0 or false.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ReportMap extends Base {

    //反馈内容
    private String content;

    //创建时间
    private String createtime;

    //图片组
    private ArrayList<String> images;

    //是否默认
    private boolean isDefault;

    /**
     * No comment on this flag; like isDefault it is false unless set.
     */
    private boolean isManager;

    //举报用户的ID
    private int uid;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getUid() {
        return uid;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isManager() {
        return isManager;
    }
}
