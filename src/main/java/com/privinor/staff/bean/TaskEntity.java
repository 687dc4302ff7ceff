/*
 * Wraps a list of Task items one level down, under data.list. Either level can be null.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class TaskEntity extends BaseEntity {

    public class Data {
        private ArrayList<Task> list;

        public ArrayList<Task> getList() {
            return list;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
