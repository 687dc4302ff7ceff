/*
 * Response carrying pending counts for processes and contracts in data, each a plain int read
 * through a getter.
 */
package com.privinor.staff.bean;

public class ProcessCountEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Counts are plain ints, so a missing value and a true zero look the same.
     */
    public class Data {
        //需要检查的合同数量
        private int contractRemindCount;

        //通知的流程数量
        private int mineCheckCount;

        //我还未操作的流程数量
        private int mineLaunchCount;

        // 需要考勤确认的流程数量
        private int mineUnCheckCountKq;

        /**
         * Uncommented counter; like the rest it reads 0 if it is never filled.
         */
        private int remindMine;

        //我需要审核的合同数量
        private int sendMineCount;


        public int getContractRemindCount() {
            return contractRemindCount;
        }

        public int getMineCheckCount() {
            return mineCheckCount;
        }

        public int getMineLaunchCount() {
            return mineLaunchCount;
        }

        public int getMineUnCheckCountKq() {
            return mineUnCheckCountKq;
        }

        public int getRemindMine() {
            return remindMine;
        }

        public int getSendMineCount() {
            return sendMineCount;
        }
    }
}
