/*
 * Detail response whose data carries creation and launch times as strings, the launching employee
 * and noKey; every field is read-only here and may be null.
 */
package com.privinor.staff.bean;

public class OADetailEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private String createTime;

        private EmployeeObj launchEmployee;

        private String launchTime;

        private String noKey;

        public String getCreateTime() {
            return createTime;
        }

        public EmployeeObj getLaunchEmployee() {
            return launchEmployee;
        }

        public String getLaunchTime() {
            return launchTime;
        }

        public String getNoKey() {
            return noKey;
        }
    }
}
