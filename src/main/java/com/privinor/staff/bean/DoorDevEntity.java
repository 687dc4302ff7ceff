/*
 * Response wrapper whose payload is a list of DoorDev records.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class DoorDevEntity extends BaseEntity {
    private ArrayList<DoorDev> data;

    public ArrayList<DoorDev> getData() {
        return data;
    }
}
