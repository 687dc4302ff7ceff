/*
 * Reminder list response: data wraps Remind entries, each holding a contract number, parties,
 * title, zone, remark, launcher and start and end times as strings.
 */
package com.privinor.staff.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RemindEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Implements Serializable; as a non-static inner class it also holds a hidden reference to its
     * enclosing RemindEntity.
     */
    public class Remind extends Base implements Serializable {
        private String contractNo;

        /**
         * Start and end times are raw strings; nothing here parses or compares them.
         */
        private String endTime;

        private String jiaFang;

        private String launchName;

        private String remark;

        private String startTime;

        private String title;

        private String yiFang;

        private String zoneName;

        public String getContractNo() {
            return contractNo;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getJiaFang() {
            return jiaFang;
        }

        public String getLaunchName() {
            return launchName;
        }

        public String getRemark() {
            return remark;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getYiFang() {
            return yiFang;
        }

        public String getZoneName() {
            return zoneName;
        }
    }

    public class Data {
        private ArrayList<Remind> list;

        public ArrayList<Remind> getList() {
            return list;
        }
    }
}
