/*
 * Wraps a list of Valuation items one level down, under data.list.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ValuationEntity extends BaseEntity {

    public class Data {

        private ArrayList<Valuation> list;

        public ArrayList<Valuation> getList() {
            return list;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
