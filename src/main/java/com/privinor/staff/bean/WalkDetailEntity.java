/*
 * Holds one patrol record, two levels down: getData().getXgRecord(). The record has a time,
 * images, location, operator, remark, status and zone. Either level may be null.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class WalkDetailEntity extends BaseEntity {

    /**
     * Inner and non-static, so a record needs an enclosing WalkDetailEntity; Base adds its own
     * fields.
     */
    public class Data extends Base {
        private String createTime;
        private ArrayList<String> imgs;
        private String location;
        private String optName;
        private String remark;
        private int status;
        private String zoneName;

        public String getCreateTime() {
            return createTime;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }

        public String getLocation() {
            return location;
        }

        public String getOptName() {
            return optName;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getZoneName() {
            return zoneName;
        }
    }

    /**
     * Wraps only the xgRecord, so callers must null-check it before reading fields.
     */
    public class Detail {
        private Data xgRecord;

        public Data getXgRecord() {
            return xgRecord;
        }
    }

    private Detail data;

    public Detail getData() {
        return data;
    }
}
