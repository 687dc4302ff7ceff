/*
 * Response wrapper whose payload is a list of Text items.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class DataScoreEntity extends BaseEntity {
    private ArrayList<Text> data;

    public ArrayList<Text> getData() {
        return data;
    }
}
