/*
 * Holds a response's data payload: a RoleType whose two integers, clock and mobile, can only be
 * read through getters.
 */
package com.privinor.staff.bean;

public class RoleTypeEntity extends BaseEntity {

    private RoleType data;

    public RoleType getData() {
        return data;
    }

    public class RoleType {

        private int clock;
        private int mobile;

        public int getClock() {
            return clock;
        }

        public int getMobile() {
            return mobile;
        }
    }
}
