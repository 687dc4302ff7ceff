/*
 * Wraps a plain list of Strings returned as the entity's data.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class StringEntity extends BaseEntity {

    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
