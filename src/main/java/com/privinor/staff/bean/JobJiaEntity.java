/*
 * Response holding one overtime clock record, reusing JobEntity.Record for its clock time.
 */
package com.privinor.staff.bean;

/**
 * Today's overtime clock record; data is null when none was made.
 */
public class JobJiaEntity extends BaseEntity {
    private JobEntity.Record data;

    public JobEntity.Record getData() {
        return data;
    }
}
