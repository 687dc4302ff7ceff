/*
 * Serializable wrapper around a map from Integer keys to lists of Worker.
 */
package com.privinor.staff.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HqMap implements Serializable {
      public HashMap<Integer,ArrayList<Worker>> getMap_work() {
        return map_work;
    }
    private HashMap<Integer,ArrayList<Worker>> map_work;
    /**
     * Stores the given map by reference, so later changes to that map show through getMap_work().
     */
    public HqMap(HashMap<Integer,ArrayList<Worker>>  map){
    this.map_work=map;
    }
}
