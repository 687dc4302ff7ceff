/*
 * Row model with public fields, where type is fixed at construction and one of four constructors
 * sets the rest. The two longest constructors build num from text: null or empty text gives an
 * empty string, otherwise text gets one suffix character chosen by big.
 */
package com.privinor.staff.bean;

import app.util.StringUtils;

public class Bag {
    public final int type;

    public boolean button;

    public int id;

    public boolean receive = false;

    public String num;

    public String text;

    public Long time;

    public Long update_time;

    public int status;

    public String code;

    public void setButton (boolean isButton) {
        button = isButton;
    }

    public void setCode (String c) {
        code = c;
    }

    public Bag(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public Bag(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public Bag(int type, int category, int big, int icon, String text, String text2, Long text3, Long text4, int status) {
        this.type = type;
        id = category;
        // Only an icon value of 1 marks the bag as received.
        receive = (icon == 1);
        if (StringUtils.isEmpty(text)) {
            num = "";
        }else {
            // Text "12" with big 1 gives "12大"; any other big gives "12" plus a full-width space,
            // so both forms are three characters long.
            if (big == 1) {
                num = text + "大";
            }else {
                num = text + "　";
            }
        }
        this.text = text2;
        time = text3;
        update_time = text4;
        this.status = status;
    }

    /**
     * Same as the constructor above but with no icon argument, so receive keeps its default false.
     */
    public Bag(int type, int category, int big, String text, String text2, Long text3, Long text4, int status) {
        this.type = type;
        id = category;
        if (StringUtils.isEmpty(text)) {
            num = "";
        }else {
            if (big == 1) {
                num = text + "大";
            }else {
                num = text + "　";
            }
        }
        this.text = text2;
        time = text3;
        update_time = text4;
        this.status = status;
    }
}
