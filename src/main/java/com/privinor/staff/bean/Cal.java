/*
 * Mutable day-cell state made of a status code that defaults to 0, green and today flags, a result
 * string and an int named yellow.
 */
package com.privinor.staff.bean;

public class Cal {
    private boolean green;
    private int status = 0;
    private String result;
    private boolean today = false;
    private int yellow;

    /**
     * Leaves green false, status 0, result null, today false and yellow 0.
     */
    public Cal() {
    }

    /**
     * today still starts false here and needs setToday to change.
     */
    public Cal(int status, boolean green) {
        this.status = status;
        this.green = green;
    }

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public int getYellow() {
        return yellow;
    }

    public boolean isGreen() {
        return green;
    }

    public boolean isToday() {
        return today;
    }

    public void setGreen(boolean green) {
        this.green = green;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public void setYellow(int yellow) {
        this.yellow = yellow;
    }
}
