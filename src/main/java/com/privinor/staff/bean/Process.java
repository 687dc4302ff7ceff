/*
 * One step in a process history: time string, details text, image list and an int type code;
 * read-only and not derived from Base.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class Process {
    // 时间
    private String createTime;

    // 内容
    private String details;

    // 图片
    private ArrayList<String> images;

    /**
     * 类型
     * 1-业务受理2-工单受理3-初判4-现场诊断5-现场考察6-现场处理7-客户回访
     */
    private int type;

    public String getCreateTime() {
        return createTime;
    }

    public String getDetails() {
        return details;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getType() {
        return type;
    }
}
