/*
 * Door device record that extends the SDK's DeviceRecord and adds id, name, platform, sector key,
 * device key and name, brand and community id, all read-only through getters.
 */
package com.privinor.staff.bean;

import device.sdk.DeviceRecord;

import java.io.Serializable;

/**
 * Implements Serializable; under Java serialization, DeviceRecord's own fields are written only if
 * DeviceRecord is itself Serializable.
 */
public class DoorDev extends DeviceRecord implements Serializable {
    private int id;
    private String name;
    private int platformId;
    private String sectorKey;
    private String devKey;
    private String devName;
    private String brand;
    private int extCommunityId;

    public String getBrand() {
        return brand;
    }

    public String getDevKey() {
        return devKey;
    }

    public String getDevName() {
        return devName;
    }

    public int getExtCommunityId() {
        return extCommunityId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getSectorKey() {
        return sectorKey;
    }
}
