/*
 * Response wrapper whose data holds allowed contacts grouped by tag and a flat list of waiting
 * users, each with its own count. Group is a static nested class that can be built locally: its
 * constructor starts an empty list and add appends users to it.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;
import java.util.List;

public class ContactEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int allowNum;
        private int waitNum;
        private ArrayList<Group> allow;
        private ArrayList<User> wait;

        public ArrayList<Group> getAllow() {
            return allow;
        }

        public int getAllowNum() {
            return allowNum;
        }

        public ArrayList<User> getWait() {
            return wait;
        }

        public int getWaitNum() {
            return waitNum;
        }
    }

    /**
     * Non-static inner class, so creating a User outside this file needs an enclosing
     * ContactEntity instance.
     */
    public class User extends Base {
        private int type;
        private String indexHouseCode;
        private String name;
        private String address;
        private String avtar;
        private int ca_status;
        private int sex;

        public String getAddress() {
            return address;
        }

        public String getAvtar() {
            return avtar;
        }

        public int getCa_status() {
            return ca_status;
        }

        public String getIndexHouseCode() {
            return indexHouseCode;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getType() {
            return type;
        }
    }

    public static class Group {
        private String tag;
        private List<User> value;

        /**
         * Starts with an empty list, so add works without an earlier setValue call.
         */
        public Group(String tag) {
            this.tag = tag;
            this.value = new ArrayList<>();
        }

        public String getTag() {
            return tag;
        }

        public List<User> getValue() {
            return value;
        }

        /**
         * Replaces the list outright, so later add calls append to the passed list; a null
         * argument makes them throw.
         */
        public void setValue(List<User> value) {
            this.value = value;
        }

        public void add(User user) {
            value.add(user);
        }
    }
}
