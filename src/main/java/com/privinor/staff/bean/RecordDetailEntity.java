/*
 * Detail response whose data is a full Record plus its PatrolItem list.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class RecordDetailEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Inherits all Record getters.
     */
    public class Data extends Record {
        private ArrayList<PatrolItem> itemList;

        public ArrayList<PatrolItem> getItemList() {
            return itemList;
        }
    }
}
