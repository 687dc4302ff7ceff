/*
 * Response wrapper whose data holds a list of batches, each with a title, a creation time string
 * and a Stat summary. Stat counts finished and total items overall and for the zhuzhai and shangpu
 * groups.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class EnergyBatchEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Batch> list;

        public ArrayList<Batch> getList() {
            return list;
        }
    }

    public class Batch extends Base {
        private String title;
        private String craeteTime;
        private Stat statistics;

        public String getCraeteTime() {
            return craeteTime;
        }

        public Stat getStatistics() {
            return statistics;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Non-static inner class; BatchEntity uses this same type as its whole payload.
     */
    public class Stat {
        private int zhuzhaiFinishNum;
        private int zhuzhaiTotalNum;
        private int shangpuFinishNum;
        private int shangpuTotalNum;
        /**
         * finishNum and totalNum are stored fields, not sums of the zhuzhai and shangpu counts, so
         * they need not match those sums.
         */
        private int finishNum;
        private int totalNum;

        public int getFinishNum() {
            return finishNum;
        }

        public int getShangpuFinishNum() {
            return shangpuFinishNum;
        }

        public int getShangpuTotalNum() {
            return shangpuTotalNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getZhuzhaiFinishNum() {
            return zhuzhaiFinishNum;
        }

        public int getZhuzhaiTotalNum() {
            return zhuzhaiTotalNum;
        }
    }
}
