/*
 * Wraps a list of scoring rules, each holding a description, a signed score and a target name.
 * Rule adds a display label to these read-only values.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class RuleEntity extends BaseEntity {
    public class Rule extends Base {
        private String info;
        private int score;
        private String targetName;

        public String getInfo() {
            return info;
        }

        /**
         * Builds "info（score，target）" with full-width brackets and comma. It writes an explicit
         * plus only for positive scores: score 5 gives "Late（+5，A）", and -3 gives "Late（-3，A）".
         * Zero takes the else branch, giving "Late（0，A）".
         */
        public String getRule() {
            if (getScore() > 0) {
                return getInfo() + "（+" + getScore() + "，" + getTargetName() + "）";
            } else {
                return getInfo() + "（" + getScore() + "，" + getTargetName() + "）";
            }
        }

        public int getScore() {
            return score;
        }

        public String getTargetName() {
            return targetName;
        }
    }

    private ArrayList<Rule> data;

    public ArrayList<Rule> getData() {
        return data;
    }
}
