/*
 * Response for the overtime clock history. Each entry holds start and end clock times and
 * addresses as strings as received.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Overtime clock history; data is the bare list. The end fields are empty until clocked out.
 */
public class JiaListEntity extends BaseEntity {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * An inner class, so an instance needs an enclosing JiaListEntity; nothing here parses its
     * time strings.
     */
    public class Data {
        private String clockTimeStart;
        /**
         * Read together with clockAddressEnd, because both stay empty until the clock-out is made.
         */
        private String clockTimeEnd;
        private String clockAddressStart;
        private String clockAddressEnd;

        public String getClockAddressEnd() {
            return clockAddressEnd;
        }

        public String getClockAddressStart() {
            return clockAddressStart;
        }

        public String getClockTimeEnd() {
            return clockTimeEnd;
        }

        public String getClockTimeStart() {
            return clockTimeStart;
        }
    }
}
