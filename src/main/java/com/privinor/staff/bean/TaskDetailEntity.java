/*
 * Wraps a single Task as the response data, for a detail view.
 */
package com.privinor.staff.bean;

public class TaskDetailEntity extends BaseEntity {
    private Task data;

    public Task getData() {
        return data;
    }
}
