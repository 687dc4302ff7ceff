/*
 * Response wrapper whose data is a list of titled categories, each holding a list of employees.
 * Every Employee is a MultiItemEntity that always reports TYPE_ITEM, so a multi-type list adapter
 * treats each employee as an item row.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class EmployeeEntity extends BaseEntity {
    private ArrayList<EmployeeCategory> data;

    public ArrayList<EmployeeCategory> getData() {
        return data;
    }

    public class EmployeeCategory {
        private String title;
        private ArrayList<Employee> adminEmployeeList;

        public ArrayList<Employee> getAdminEmployeeList() {
            return adminEmployeeList;
        }

        public String getTitle() {
            return title;
        }
    }

    public class Employee implements MultiItemEntity {
        private int id;
        private String name;
        private String avatar;
        private int workOnStatus;
        private String ename;
        private int department_id;
        /**
         * Read through isLock rather than a getter named for the field, and it has no setter.
         */
        private boolean isSelected;
        private String jobName;
        /**
         * Public and mutable, unlike the other fields, so callers can toggle a check state on an
         * employee directly.
         */
        public boolean isCheck;

        public String getAvatar() {
            return avatar;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public String getEname() {
            return ename;
        }

        public int getId() {
            return id;
        }

        public String getJobName() {
            return jobName;
        }

        public boolean isLock() {
            return isSelected;
        }

        public String getName() {
            return name;
        }

        public int getWorkOnStatus() {
            return workOnStatus;
        }

        /**
         * Always returns TYPE_ITEM (1) and never TYPE_TITLE (0), so title rows in the same list
         * must come from another MultiItemEntity type.
         */
        @Override
        public int getItemType() {
            return BaseEntity.TYPE_ITEM;
        }
    }
}
