/*
 * Mutable point with public fields; the constructor takes latitude first.
 */
package com.privinor.staff.bean;

/**
 * A point in degrees.
 */
public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
