/*
 * Request body base with public version and source strings and an image list, each also settable
 * through a plain setter.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class BasePost {
    public String wlgj_version;
    public String wlgj_from;
    public ArrayList<Img> imgs;

    public void setWlgj_version(String wlgj_version) {
        this.wlgj_version = wlgj_version;
    }

    public void setWlgj_from(String wlgj_from) {
        this.wlgj_from = wlgj_from;
    }

    public void setImgs(ArrayList<Img> imgs) {
        this.imgs = imgs;
    }
}
