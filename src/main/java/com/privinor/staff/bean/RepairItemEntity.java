/*
 * Response splitting RepairItem entries into indoor and outdoor lists, each returned as is and
 * possibly null.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class RepairItemEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<RepairItem> indoor;
        private ArrayList<RepairItem> outdoor;

        public ArrayList<RepairItem> getIndoor() {
            return indoor;
        }

        public ArrayList<RepairItem> getOutdoor() {
            return outdoor;
        }
    }
}
