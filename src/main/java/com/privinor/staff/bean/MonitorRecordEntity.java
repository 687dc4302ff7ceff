/*
 * Response wrapper whose data holds a list of MonitorDeviceEntity.Status entries; nothing here
 * assigns either field, so both can be null.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class MonitorRecordEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<MonitorDeviceEntity.Status> list;

        public ArrayList<MonitorDeviceEntity.Status> getList() {
            return list;
        }
    }
}
