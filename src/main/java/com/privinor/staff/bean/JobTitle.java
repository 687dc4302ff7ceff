/*
 * Title row of the job lists, holding only a name that is fixed at construction.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section title of the job lists, type 0; JobSelect rows are type 1.
 */
public class JobTitle implements MultiItemEntity {
    private String name;

    public JobTitle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        // Returns the same constant as EmployeeTitle and PersonTitle.
        return BaseEntity.TYPE_TITLE;
    }
}
