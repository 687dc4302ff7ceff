/*
 * Answer for one patrol item, keyed by subjectItemId.
 */
package com.privinor.staff.bean;

public class PatrolSubItem {
    private int subjectItemId;

    private String itemValue;

    public PatrolSubItem(int subjectItemId) {
        this.subjectItemId = subjectItemId;
        // Starts as the string "-1" rather than null, so every answer has a value until
        // setItemValue replaces it.
        itemValue = "-1";
    }

    public String getItemValue() {
        return itemValue;
    }

    public int getSubjectItemId() {
        return subjectItemId;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public void setSubjectItemId(int subjectItemId) {
        this.subjectItemId = subjectItemId;
    }
}
