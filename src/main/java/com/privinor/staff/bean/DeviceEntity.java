/*
 * Wraps one patrol-check device under data. The device carries its details, its last check record
 * and a list of key/value properties. Device has no setters, so its values come only from whatever
 * fills its fields.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * One patrol-check device; record is its last check and is null when it has none.
 */
public class DeviceEntity extends BaseEntity {
    /**
     * Null until filled; this class never sets it.
     */
    private Device data;

    public Device getData() {
        return data;
    }

    /**
     * An inner, non-static class, so an instance can exist only with an enclosing DeviceEntity
     * instance.
     */
    public class Device extends Base {
        private String name;
        private String deviceNo;
        private String location;
        /**
         * An int count, 0 when the value was not sent.
         */
        private int countXjNum;
        private String img;
        private String noKey;
        /**
         * Null when the device has no check yet, so check it before calling its getters.
         */
        private Record record;
        private int version;
        private String zoneName;
        /**
         * Null when not sent. The getter returns this list itself, not a copy, so rows the page
         * adds to it change the device's own list.
         */
        private ArrayList<Property> wlXjDevicePropertyList;

        public int getCountXjNum() {
            return countXjNum;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getImg() {
            return img;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getNoKey() {
            return noKey;
        }

        public Record getRecord() {
            return record;
        }

        public int getVersion() {
            return version;
        }

        public ArrayList<Property> getWlXjDevicePropertyList() {
            return wlXjDevicePropertyList;
        }

        public String getZoneName() {
            return zoneName;
        }
    }

    /**
     * A key/value row shown on the device page; static so the page can add its own rows.
     */
    public static class Property {
        /**
         * Both values are fixed at construction, and there are no setters.
         */
        private String propertyKey;
        private String propertyValue;

        public Property(String propertyKey, String propertyValue) {
            this.propertyKey = propertyKey;
            this.propertyValue = propertyValue;
        }

        public String getPropertyKey() {
            return propertyKey;
        }

        public String getPropertyValue() {
            return propertyValue;
        }
    }
}
