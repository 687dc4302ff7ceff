/*
 * Groups a task's people into three lists: finished, unfinished and others. Each list holds
 * Task.People items, and any list may be null.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class TaskCheckEntity extends BaseEntity {
    /**
     * Callers must null-check data before reaching any of the three lists.
     */
    public class Data {
        private ArrayList<Task.People> finishList;
        private ArrayList<Task.People> others;
        private ArrayList<Task.People> unFinishList;

        public ArrayList<Task.People> getFinishList() {
            return finishList;
        }

        public ArrayList<Task.People> getOthers() {
            return others;
        }

        public ArrayList<Task.People> getUnFinishList() {
            return unFinishList;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
