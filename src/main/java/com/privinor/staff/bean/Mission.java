/*
 * Read-only row bean for the pinned mission list, with title, text, time, status, importance and
 * an avatar string.
 */
package com.privinor.staff.bean;

/**
 * Row of the pinned mission list; type 1 is a title row, 0 a mission row.
 */
public class Mission {
    /**
     * A public field with no getter. It defaults to 0, so a row is a mission row unless type is
     * set to 1.
     */
    public int type;
    private String title;
    private String text;
    private String time;
    private int status;
    private boolean important;
    private String avtar;

    public String getAvtar() {
        return avtar;
    }

    /**
     * A getter named get rather than is, returning false when the value was not sent.
     */
    public boolean getImportant() {
        return important;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
