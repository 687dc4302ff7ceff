/*
 * Response wrapper whose data object holds a list of bills, each with a title, a total, a status,
 * a type and a bid.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class BillEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Bill> list;

        public ArrayList<Bill> getList() {
            return list;
        }
    }

    public class Bill extends Base {
        private String title;
        private double total;
        private int status;
        private int type;
        private int bid;

        public int getBid() {
            return bid;
        }

        /**
         * Returns the total field, because the class has no separate money field.
         */
        public double getMoney() {
            return total;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
