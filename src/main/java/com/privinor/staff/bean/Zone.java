/*
 * A zone with a name and a workers text. Only the workers value can be changed.
 */
package com.privinor.staff.bean;

public class Zone extends Base {

    private String name;
    private String workers;

    public String getName() {
        return name;
    }

    public String getWorkers() {
        return workers;
    }

    /**
     * The only setter, so callers can replace workers but never name.
     */
    public void setWorkers(String workers) {
        this.workers = workers;
    }
}
