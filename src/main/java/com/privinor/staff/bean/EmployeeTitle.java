/*
 * Title row that groups employees in a multi-type list. The name is fixed at construction, and the
 * count is set afterwards.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section title of the employee lists, type 0. subItems is the number of employees in the section.
 */
public class EmployeeTitle implements MultiItemEntity {
    private String name;
    /**
     * Stays 0 until setSubItems is called; nothing here keeps it in step with the rows that follow
     * it.
     */
    private int subItems;

    public EmployeeTitle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSubItems() {
        return subItems;
    }

    public void setSubItems(int subItems) {
        this.subItems = subItems;
    }

    @Override
    public int getItemType() {
        // Returns the same constant as JobTitle and PersonTitle.
        return BaseEntity.TYPE_TITLE;
    }
}
