/*
 * One patrol check item: name, value, rule text and an int type; every field is read-only, and
 * unset ones stay null or 0.
 */
package com.privinor.staff.bean;

public class PatrolItem extends Base {
    // 名称
    private String attrName;

    // 项
    private String itemValue;

    // 规定
    private String subName;

    // 类型，1：可输入，2：开关量
    private int type;

    public String getAttrName() {
        return attrName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getSubName() {
        return subName;
    }

    public int getType() {
        return type;
    }
}
