/*
 * List response whose data wraps a list of Repair records.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class RepairEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Repair> list;

        public ArrayList<Repair> getList() {
            return list;
        }
    }
}
