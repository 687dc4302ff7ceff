/*
 * Adds a walk record's key, operator id, remark and status to the fields BasePost holds. Each is
 * set by its own setter, and none can be read back here.
 */
package com.privinor.staff.bean;

/**
 * Request body for submitting one walk (patrol round) record; only setters exist because it is
 * built and then sent.
 */
public class WalkPost extends BasePost {
    private String noKey;

    private int optEid;

    private String remark;

    private int status;

    public void setNoKey(String noKey) {
        this.noKey = noKey;
    }

    public void setOptEid(int optEid) {
        this.optEid = optEid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
