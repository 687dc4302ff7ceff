/*
 * A section-list item that is either a header row or a Task row. The choice depends on which
 * constructor built it.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class Taskgr extends JSectionEntity {
    private boolean isHeader = false;

    public String header;

    public Task t;

    /**
     * Overrides the library hook, so headers are detected by this field alone.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }


    /**
     * Header rows get a title, and t stays null.
     */
    public Taskgr(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;

    }

    /**
     * Task rows leave isHeader false and header null.
     */
    public Taskgr(Task t) {
        this.t = t;
    }
}
