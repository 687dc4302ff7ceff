/*
 * Response wrapper holding a list of Consult entries. Each entry has type, uid and two counts,
 * plus house code, address, user name, avatar, content and a creation time.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ConsultEntity extends BaseEntity {
    private ArrayList<Consult> data;

    public ArrayList<Consult> getData() {
        return data;
    }

    /**
     * Most fields are read-only; only content, type and uname have setters, so just those three
     * can change after the object is built.
     */
    public class Consult {
        private int type;
        private int uid;
        private int num;
        private int total;
        private String houseCode;
        private String address;
        private String uname;
        private String avtar;
        private String content;
        /**
         * createAt is kept as a string, and this class does no date parsing on it.
         */
        private String createAt;

        public String getAddress() {
            return address;
        }

        public String getAvtar() {
            return avtar;
        }

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getHouseCode() {
            return houseCode;
        }

        public int getNum() {
            return num;
        }

        public int getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }
}
