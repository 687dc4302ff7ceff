/*
 * Ranking response whose data lists Person entries, reusing their score and scoreJobId.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class RankEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Person> list;

        public ArrayList<Person> getList() {
            return list;
        }
    }
}
