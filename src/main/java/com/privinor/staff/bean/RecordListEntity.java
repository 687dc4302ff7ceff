/*
 * List response whose data wraps a list of Record entries.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class RecordListEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Record> list;

        public ArrayList<Record> getList() {
            return list;
        }
    }
}
