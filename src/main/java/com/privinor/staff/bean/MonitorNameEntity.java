/*
 * Response whose data is a bare list of MonitorDeviceEntity.Device, reused here for the device
 * names.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Device names of a zone; data is the bare list.
 */
public class MonitorNameEntity extends BaseEntity {
    private ArrayList<MonitorDeviceEntity.Device> data;

    public ArrayList<MonitorDeviceEntity.Device> getData() {
        return data;
    }
}
