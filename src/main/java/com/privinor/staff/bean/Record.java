/*
 * One device patrol record: time, device name and number, images, remark, status and three short
 * name strings. It extends Base, and RecordDetailEntity.Data extends it with the item list.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class Record extends Base {

    private String createTime;

    private String deviceName;

    private String deviceNo;

    private ArrayList<String> imgs;

    private String remark;

    /**
     * 1-正常；2-故障
     */
    private int status;

    private String dName;

    private String eName;

    private String zName;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    /**
     * getdName, geteName and getzName keep the lower-case letter after get, matching the field
     * names.
     */
    public String getdName() {
        return dName;
    }

    public String geteName() {
        return eName;
    }

    public String getzName() {
        return zName;
    }
}
