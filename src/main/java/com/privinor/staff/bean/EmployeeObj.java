/*
 * Read-only record extending Base with an employee's avatar, department name and name.
 */
package com.privinor.staff.bean;

public class EmployeeObj extends Base {
    private String avatar;
    private String departmentName;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getName() {
        return name;
    }
}
