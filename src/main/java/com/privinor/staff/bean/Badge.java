/*
 * Carries an up flag set at construction and a badge count that has only a getter.
 */
package com.privinor.staff.bean;

public class Badge extends Base {
    private boolean up;
    private int badge;

    public Badge(boolean up) {
        this.up = up;
    }

    public int getBadge() {
        return badge;
    }

    public boolean isUp() {
        return up;
    }
}
