/*
 * Response wrapper whose data holds a list of card records, each with a position name, a user name
 * and a check time.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class CardReadingEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Card> list;

        public ArrayList<Card> getList() {
            return list;
        }
    }

    public class Card extends Base {
        private String position_name;
        private String user_name;
        /**
         * Boxed Long, so an unset time reads back as null and callers that unbox it must check
         * first.
         */
        private Long check_time;

        public Long getCheck_time() {
            return check_time;
        }

        public String getPosition_name() {
            return position_name;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
