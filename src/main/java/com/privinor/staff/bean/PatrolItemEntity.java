/*
 * Response whose data holds the PatrolItem entries under wlXjSubjectItem; Data itself extends
 * Base.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class PatrolItemEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data extends Base {
        private ArrayList<PatrolItem> wlXjSubjectItem;

        public ArrayList<PatrolItem> getWlXjSubjectItem() {
            return wlXjSubjectItem;
        }
    }
}
