/*
 * Title row of the person lists, holding only a name that is fixed at construction.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section title of the person lists, type 0; Person rows are type 1.
 */
public class PersonTitle implements MultiItemEntity {
    private String name;

    public PersonTitle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        // Returns the same constant as JobTitle and EmployeeTitle.
        return BaseEntity.TYPE_TITLE;
    }
}
