/*
 * Pairs an item id with an eid. The one-argument constructor leaves eid null until setEid runs,
 * and itemId has no setter.
 */
package com.privinor.staff.bean;

public class CheckItem {
    private String eid;
    private String itemId;

    public CheckItem(String itemId) {
        this.itemId = itemId;
    }

    public CheckItem(String itemId, String eid) {
        this.itemId = itemId;
        this.eid = eid;
    }

    public String getEid() {
        return eid;
    }

    public String getItemId() {
        return itemId;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
