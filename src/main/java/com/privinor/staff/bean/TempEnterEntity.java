/*
 * Lists temporary-entry rows, each with an applicant name, a start time and a status. The Data
 * type is static so the detail entity can extend it.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class TempEnterEntity extends BaseEntity {

    /**
     * Static, so it can be created without an enclosing instance and extended by
     * TempEnterDetailEntity.Data.
     */
    public static class Data extends Base {

        private String applyName;
        private String startTime;
        private int status;

        public String getApplyName() {
            return applyName;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Inside this class the name List means this wrapper, not java.util.List.
     */
    public class List {

        private ArrayList<Data> list;

        public ArrayList<Data> getList() {
            return list;
        }

    }

    private List data;

    public List getData() {
        return data;
    }
}
