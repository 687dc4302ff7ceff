/*
 * A name-only header entry for a multi-type list; no constructor or setter here gives name a
 * value.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section title of the task lists, type 0; Task rows are type 1.
 */
public class TaskTitle implements MultiItemEntity {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return BaseEntity.TYPE_TITLE;
    }
}
