/*
 * Response whose data is a list of groups directly, not a Data wrapper; each PersonList carries a
 * name, a title and its adminEmployeeList of Person entries.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class PersonEntity extends BaseEntity {
    private ArrayList<PersonList> data;

    public ArrayList<PersonList> getData() {
        return data;
    }

    public class PersonList extends Base {
        private ArrayList<Person> adminEmployeeList;

        private String name;

        private String title;

        public ArrayList<Person> getAdminEmployeeList() {
            return adminEmployeeList;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
