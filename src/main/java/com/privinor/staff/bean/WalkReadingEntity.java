/*
 * Lists patrol points, each with a clock count, time, location name and id, operator and status.
 * Walk is shared with WalkLocationReadingEntity.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class WalkReadingEntity extends BaseEntity {
    /**
     * Non-static, so a Walk cannot be built without an enclosing WalkReadingEntity.
     */
    public class Walk extends Base {
        /**
         * An int count, so a missing value reads as 0.
         */
        private int clockCount;
        private String createTime;
        private String location;
        private int locationId;
        private String optName;
        private int status;

        public int getClockCount() {
            return clockCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLocation() {
            return location;
        }

        public int getLocationId() {
            return locationId;
        }

        public String getOptName() {
            return optName;
        }

        public int getStatus() {
            return status;
        }
    }
    /**
     * Adds the list wrapping level that WalkLocationReadingEntity leaves out.
     */
    public class Data {
        private ArrayList<Walk> list;

        public ArrayList<Walk> getList() {
            return list;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }

}
