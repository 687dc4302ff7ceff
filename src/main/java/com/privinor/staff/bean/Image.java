/*
 * Holds only a path string and has no setter.
 */
package com.privinor.staff.bean;

/**
 * A picture on the device, by its file path.
 */
public class Image {
    private String path;

    public String getPath() {
        return path;
    }
}
