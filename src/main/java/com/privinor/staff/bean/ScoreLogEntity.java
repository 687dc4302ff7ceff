/*
 * Carries a list of score log entries, each with a time, a reason, a score and two type codes.
 * Callers reach the list through getData().getList().
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ScoreLogEntity extends BaseEntity {
    public class ScoreLog extends Base {
        private String createTime;
        private String reason;
        private int score;
        private int scoreType;
        private int type;

        /**
         * The getter name does not match the field: it returns createTime.
         */
        public String getCreate_at() {
            return createTime;
        }

        public String getReason() {
            return reason;
        }

        public int getScore() {
            return score;
        }

        public int getScoreType() {
            return scoreType;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Adds one wrapping level, so data or list can each be null before an entry is reached.
     */
    public class Data {
        private ArrayList<ScoreLog> list;

        public ArrayList<ScoreLog> getList() {
            return list;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
