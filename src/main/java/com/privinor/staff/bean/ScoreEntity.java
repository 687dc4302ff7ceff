/*
 * Holds four separate total-score counters and a single score, all plain ints read through
 * getters. Nothing in these classes assigns them.
 */
package com.privinor.staff.bean;

public class ScoreEntity extends BaseEntity {
    /**
     * Data is a non-static inner class, so an instance is tied to an enclosing ScoreEntity.
     */
    public class Data {

        private int score;

        public int getScore() {
            return score;
        }

        public int getTotalScore_1() {
            return totalScore_1;
        }

        public int getTotalScore_2() {
            return totalScore_2;
        }

        public int getTotalScore_3() {
            return totalScore_3;
        }

        public int getTotalScore_4() {
            return totalScore_4;
        }

        private int totalScore_1;

        private int totalScore_2;

        private int totalScore_3;

        private int totalScore_4;

    }


    private Data data;

    public Data getData() {
        return data;
    }

}
