/*
 * Write-only request body for one patrol result: the caller sets device, operator, status,
 * subject, remark and the per-item answers, and nothing reads them back here.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class PatrolPost extends BasePost {
    private int deviceId;                                   //设备ID

    private int optEid;                                     //确定人员ID

    /**
     * Entries are PatrolSubItem, whose value starts as "-1" until set.
     */
    private ArrayList<PatrolSubItem> recordItemList;        //所有项

    private String remark;                                  //备注

    /**
     * Left unset it stays 0, outside the two listed values.
     */
    private int status;                                     //设备状态。1:正常  2:故障

    private int xjSubjectId;                                //巡检类型ID

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setOptEid(int optEid) {
        this.optEid = optEid;
    }

    public void setRecordItemList(ArrayList<PatrolSubItem> recordItemList) {
        this.recordItemList = recordItemList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setXjSubjectId(int xjSubjectId) {
        this.xjSubjectId = xjSubjectId;
    }
}
