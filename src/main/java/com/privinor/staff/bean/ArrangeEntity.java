/*
 * Response wrapper whose payload is a list of EmployeeEntity.Employee records.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ArrangeEntity extends BaseEntity {
    private ArrayList<EmployeeEntity.Employee> data;

    public ArrayList<EmployeeEntity.Employee> getData() {
        return data;
    }
}
