/*
 * Wraps one UnusualEntity.Data record, for a detail view.
 */
package com.privinor.staff.bean;

public class UnusualDetailEntity extends BaseEntity {
    private UnusualEntity.Data data;

    public UnusualEntity.Data getData(){
        return data;
    }
}
