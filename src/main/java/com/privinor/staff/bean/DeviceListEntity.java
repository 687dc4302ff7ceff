/*
 * Response wrapper whose data object holds a list of DeviceEntity.Device records.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class DeviceListEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<DeviceEntity.Device> list;

        public ArrayList<DeviceEntity.Device> getList() {
            return list;
        }
    }
}
