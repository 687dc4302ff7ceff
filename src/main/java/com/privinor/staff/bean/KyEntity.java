/*
 * Service order list response; the orders sit in data.list, so both data and list can be null and
 * need checks.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Service order list, with the list nested under data.
 */
public class KyEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Ky> list;

        public ArrayList<Ky> getList() {
            return list;
        }
    }
}
