/*
 * List row with a fixed type and text, an optional id, an HTML progress string in num and an
 * isFirst flag; toString returns the text.
 */
package com.privinor.staff.bean;

import app.util.AppUtils;

public class EnergyList {
    public final String text;
    public int id;
    public String num;
    public final int type;

    /**
     * With this constructor, num stays null and isFirst stays false.
     */
    public EnergyList(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public EnergyList(int type, int id, String text, int finished, int total, boolean isFirst) {
        this.type = type;
        this.id = id;
        this.text = text;
        // Highlight the finished count when at least one is done
        if (finished > 0) {
            // For 3 of 10 this shows the 3 in the active blue and "/10" in the normal text colour.
            this.num = "<font color='" + AppUtils.textActiveBlue + "'>" + finished + "</font><font color='" + AppUtils.textColor + "'>/" + total + "</font>";
        } else {
            // At zero the whole "0/10" uses the info text colour; a negative count also lands
            // here.
            this.num = "<font color='" + AppUtils.infoTextColor + "'>" + finished + "/" + total + "</font>";
        }
        this.isFirst = isFirst;
    }

    @Override
    public String toString() {
        return text;
    }

    public boolean isFirst;
}
