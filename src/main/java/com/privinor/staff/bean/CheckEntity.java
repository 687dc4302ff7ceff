/*
 * Response wrapper whose data holds three counts (kqss, bkNum, hasBkNum) and five separate lists
 * of Flow items, each read through its own getter.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class CheckEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Each list is independent of the others, and any list left unset reads back as null rather
     * than as an empty list.
     */
    public class Data {
        private int kqss;
        private int bkNum;
        private int hasBkNum;
        private ArrayList<Flow> jb;
        private ArrayList<Flow> qj;
        private ArrayList<Flow> bk;
        private ArrayList<Flow> cc;
        private ArrayList<Flow> wcgg;

        public ArrayList<Flow> getBk() {
            return bk;
        }

        public int getBkNum() {
            return bkNum;
        }

        public ArrayList<Flow> getCc() {
            return cc;
        }

        public int getHasBkNum() {
            return hasBkNum;
        }

        public ArrayList<Flow> getJb() {
            return jb;
        }

        public int getKqss() {
            return kqss;
        }

        public ArrayList<Flow> getQj() {
            return qj;
        }

        public ArrayList<Flow> getWcgg() {
            return wcgg;
        }
    }
}
