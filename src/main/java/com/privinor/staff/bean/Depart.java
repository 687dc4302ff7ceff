/*
 * Mutable pair of a department number and its list of workers; the list stays null until
 * setWorkers is called.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class Depart {
    private int depart;

    private ArrayList<Worker> workers;

    public int getDepart() {
        return depart;
    }

    public ArrayList<Worker> getWorkers() {
        return workers;
    }

    public void setDepart(int depart) {
        this.depart = depart;
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
    }
}
