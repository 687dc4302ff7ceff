/*
 * Report list response: data wraps Report entries with address, avatar, content, time string,
 * staff flag, name and status.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ReportEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Report> list;

        public ArrayList<Report> getList() {
            return list;
        }
    }

    /**
     * Non-static inner class extending Base, tied to an enclosing ReportEntity.
     */
    public class Report extends Base {
        private String address;
        private String avtar;
        private String content;
        private String createtime;
        private boolean isStaff;
        private String name;
        /**
         * Plain int status with no codes documented here; 0 when unset.
         */
        private int status;

        public String getAddress() {
            return address;
        }

        public String getAvtar() {
            return avtar;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public boolean isStaff() {
            return isStaff;
        }
    }
}
