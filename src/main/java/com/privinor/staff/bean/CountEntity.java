/*
 * Response wrapper whose data holds two counts, mineJoinCount and mineZgCount.
 */
package com.privinor.staff.bean;

public class CountEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int mineJoinCount;
        private int mineZgCount;

        public int getMineJoinCount() {
            return mineJoinCount;
        }

        public int getMineZgCount() {
            return mineZgCount;
        }
    }
}
