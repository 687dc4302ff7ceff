/*
 * Holds a Flow list; unlike the other responses it does not extend BaseEntity.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class RecordHeadEntity {
    private ArrayList<Flow> data;

    public ArrayList<Flow> getData() {
        return data;
    }
}
