/*
 * Pairs a section name with a person count for a multi-type list, and always reports the title
 * item type.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section title of a mission check list, type 0, with the number of people in the section;
 * Task.People rows are type 1.
 */
public class TaskCheckTitle implements MultiItemEntity {
    private String name;
    private int num;

    /**
     * Both values are fixed here and have no setters, so a changed count means building a new
     * title.
     */
    public TaskCheckTitle(String name, int num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    @Override
    public int getItemType() {
        return BaseEntity.TYPE_TITLE;
    }
}
