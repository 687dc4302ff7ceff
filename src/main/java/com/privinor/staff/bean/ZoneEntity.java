/*
 * Wraps a flat list of Zone items as data.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ZoneEntity extends BaseEntity {

    private ArrayList<Zone> data;

    public ArrayList<Zone> getData() {
        return data;
    }

}
