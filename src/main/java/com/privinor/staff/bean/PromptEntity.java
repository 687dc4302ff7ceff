/*
 * Response with badge counters in data, covering the same categories as Prompt plus reports,
 * events, notices, scores, process and contract counts and unread totals. Getters mostly mirror
 * field names, but several follow Prompt's naming instead, so check which field a getter reads
 * before reusing it.
 */
package com.privinor.staff.bean;

public class PromptEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Every counter is a plain int, so an omitted count reads 0 and cannot be told from a real
     * zero.
     */
    public class Data {
        // 好评
        private int good;

        // 巡检
        private int report;

        // 事件
        private int event;

        // 接单
        private int receive;

        // 通知
        private int notice;

        // 红包实名制授权
        private int lscrzsq;

        // 发单
        private int send;

        // 任务
        private int task;

        // 访问
        private int access;

        // 物业
        private int worker;

        // 快递
        private int express;

        // 聊天
        private int chat;

        //证书
        private int unconfirm;

        //差评
        private int bad;

        // 积分
        private int score;

        // 审批数量
        private int processCount;

        // 合同数量
        private int contractRemindCount;

        // 未读
        private int quantityCount;

        public int getAccess() {
            return access;
        }

        public int getBad() {
            return bad;
        }

        /**
         * Reads unconfirm, matching Prompt.getCert.
         */
        public int getCert() {
            return unconfirm;
        }

        public int getChat() {
            return chat;
        }

        /**
         * getDuty0 reads receive and getDuty1 reads send, as in Prompt.
         */
        public int getDuty0() {
            return receive;
        }

        public int getDuty1() {
            return send;
        }

        public int getEvent() {
            return event;
        }

        public int getExpress() {
            return express;
        }

        public int getGood() {
            return good;
        }

        public int getLscrzsq() {
            return lscrzsq;
        }

        public int getNotice() {
            return notice;
        }

        public int getProcessCount() {
            return processCount;
        }

        public int getQuantityCount() {
            return quantityCount;
        }

        public int getReport() {
            return report;
        }

        public int getScore() {
            return score;
        }

        /**
         * getTask0 reads task.
         */
        public int getTask0() {
            return task;
        }

        public int getTask1() {
            return send;
        }

        public int getWorker() {
            return worker;
        }

        /**
         * Placed last but read like the rest; ProcessCountEntity.Data holds a field of the same
         * name.
         */
        public int getContractRemindCount() {
            return contractRemindCount;
        }
    }

}
