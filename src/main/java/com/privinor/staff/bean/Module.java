/*
 * Bean for one cell of the module grids: either a real module with an id and a name, or an empty
 * placeholder. Only badge can change after construction.
 */
package com.privinor.staff.bean;

/**
 * One module cell of the home and analyse grids. The one-argument constructor makes an empty
 * placeholder cell, whose module_id stays 0 (no module); badge is kept only on the client.
 */
public class Module extends Base {
    private int module_id;
    private String name;
    private int status;
    /**
     * 0 until setBadge is called.
     */
    private int badge;
    /**
     * Set only by the one-argument constructor. There, module_id stays 0 and name stays null, so
     * check isEmpty before reading name.
     */
    private boolean isEmpty;

    public Module(int module_id, String name) {
        this.module_id = module_id;
        this.name = name;
    }

    public Module(int module_id) {
        isEmpty = true;
    }

    public int getBadge() {
        return badge;
    }

    public int getModule_id() {
        return module_id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
