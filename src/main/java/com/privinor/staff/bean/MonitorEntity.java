/*
 * Response listing, for each location, how many devices and alarms it has.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Monitoring overview of a zone: one row per location.
 */
public class MonitorEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Its list is also named data, so the full path from the response is getData().getData().
     */
    public class Data {
        private ArrayList<Device> data;

        public ArrayList<Device> getData() {
            return data;
        }
    }

    /**
     * Device and alarm counts of one location.
     */
    public class Device {
        private String location;
        private int devNum;
        /**
         * An int count, 0 when it was not sent.
         */
        private int alarmNum;

        public int getAlarmNum() {
            return alarmNum;
        }

        public int getDevNum() {
            return devNum;
        }

        public String getLocation() {
            return location;
        }
    }
}
