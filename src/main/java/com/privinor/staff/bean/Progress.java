/*
 * One progress entry with comment, time string, image list and an int type; read-only, and unset
 * fields stay null or 0.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class Progress {
    /**
     * 备注
     */
    private String comment;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 图片
     */
    private ArrayList<String> imgs;

    /**
     * 是否完成：1-进行；2-完成
     */
    private int type;

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    /**
     * Plain int, so 0 means unset, outside the two documented values.
     */
    public int getType() {
        return type;
    }
}
