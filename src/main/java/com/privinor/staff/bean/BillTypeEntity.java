/*
 * Response wrapper holding a list of bill types, each pairing a display name with an integer type
 * code.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class BillTypeEntity extends BaseEntity {
    private ArrayList<BillType> data;

    public ArrayList<BillType> getData() {
        return data;
    }

    public class BillType {
        private String name;
        private int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
