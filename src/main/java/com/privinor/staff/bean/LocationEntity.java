/*
 * Response listing walk locations under data.list; each Location has an id from Base and a
 * location text.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Walk locations to choose from.
 */
public class LocationEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Location> list;

        public ArrayList<Location> getList() {
            return list;
        }
    }

    /**
     * An inner class, so an instance needs an enclosing LocationEntity.
     */
    public class Location extends Base {
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
