/*
 * Response whose data is the bare KyZone list, with no wrapping object.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Communities open for service orders; data is the bare list.
 */
public class KyZoneEntity extends BaseEntity {
    private ArrayList<KyZone> data;

    public ArrayList<KyZone> getData() {
        return data;
    }
}
