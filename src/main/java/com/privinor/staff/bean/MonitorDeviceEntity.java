/*
 * Response for the monitored device list, also used for alarms, and whose Device type
 * MonitorNameEntity reuses. A Device holds names, type, state flags and location. An alarm row
 * nests the device in wlHkDevicesVO and a reading in wlHkDevicesRecordVO as a Status. Every value
 * is read-only.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Monitored device list (also alarm list); Status is one reading of a device.
 */
public class MonitorDeviceEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * An inner class, so data.list is reached through an enclosing instance; list is null when not
     * sent.
     */
    public class Data {
        private ArrayList<Device> list;

        public ArrayList<Device> getList() {
            return list;
        }
    }

    /**
     * A device, or an alarm of one: alarm rows carry the device itself in wlHkDevicesVO. isOnline
     * and alarm_status are 1 for online and alarming.
     */
    public class Device extends Base {
        private String node_name;
        private String node_cn_type;
        /**
         * Both int flags read 0 when absent, which means offline and not alarming.
         */
        private int isOnline;
        private int alarm_status;
        private String alarm_message;
        private String dev_eui;
        private String lora_type;
        private String location_name;
        private String get_time;
        /**
         * The same Device type nested one level down, and null unless sent; its own wlHkDevicesVO
         * can in turn be null.
         */
        private Device wlHkDevicesVO;
        /**
         * A Status reading, null unless sent.
         */
        private Status wlHkDevicesRecordVO;

        public String getAlarm_message() {
            return alarm_message;
        }

        public int getAlarm_status() {
            return alarm_status;
        }

        public String getDev_eui() {
            return dev_eui;
        }

        public String getGet_time() {
            return get_time;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public String getLocation_name() {
            return location_name;
        }

        public String getLora_type() {
            return lora_type;
        }

        public String getNode_cn_type() {
            return node_cn_type;
        }

        public String getNode_name() {
            return node_name;
        }

        public Device getWlHkDevicesVO() {
            return wlHkDevicesVO;
        }

        public Status getWlHkDevicesRecordVO() {
            return wlHkDevicesRecordVO;
        }
    }

    /**
     * One reading; every value is text as sent, and a value the device type lacks is null.
     */
    public class Status {
        /**
         * Parse these strings before doing arithmetic; for example, a temperature of "23.5" needs
         * Double.parseDouble and a null check first.
         */
        private String get_time;
        private String sensor_state;
        private String battery_state;
        private String voltage_value;
        private String demolition_state;
        private String temperature;
        private String humidity;
        private String liquid;
        private String pressure;

        public String getBattery_state() {
            return battery_state;
        }

        public String getDemolition_state() {
            return demolition_state;
        }

        public String getGet_time() {
            return get_time;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getLiquid() {
            return liquid;
        }

        public String getPressure() {
            return pressure;
        }

        public String getSensor_state() {
            return sensor_state;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getVoltage_value() {
            return voltage_value;
        }
    }
}
