/*
 * Holds a worker's name with the id inherited from Base. Nothing here sets job, so getJob returns
 * null unless something else fills it.
 */
package com.privinor.staff.bean;

/**
 * A chosen worker: id and name, plus the job name when the server sends one.
 */
public class Worker extends Base {
    private String name;
    private String job;

    public Worker(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getJob() {
        return job;
    }

    public String getName() {
        return name;
    }
}
