/*
 * Returns patrol rows as a flat list of WalkReadingEntity.Walk, without the data.list wrapping.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class WalkLocationReadingEntity extends BaseEntity {

    /**
     * Walk is an inner class of WalkReadingEntity, so each element needs an enclosing
     * WalkReadingEntity.
     */
    private ArrayList<WalkReadingEntity.Walk> data;

    public ArrayList<WalkReadingEntity.Walk> getData() {
        return data;
    }
}
