/*
 * Response wrapper whose payload is a single MonitorDeviceEntity.Device.
 */
package com.privinor.staff.bean;

public class AlarmDetailEntity extends BaseEntity {
    private MonitorDeviceEntity.Device data;

    public MonitorDeviceEntity.Device getData() {
        return data;
    }
}
