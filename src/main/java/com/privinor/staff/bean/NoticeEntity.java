/*
 * Holds a notice list response: data wraps a list of Notice items, each exposing server values
 * through getters plus one locally writable flag. Nothing in these classes assigns the server
 * fields, so any that are never filled stay null, 0 or false.
 */
package com.privinor.staff.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so each Notice carries a reference to an enclosing NoticeEntity.
     */
    public class Notice extends Base implements Serializable {
        private String createtime;              //创建时间

        private String img;                     //微头条图片url

        private int readNum;                    //已读数

        private int sendManNum;                 //发送人数

        private int status;                     //是否已读：2-已读，1-未读

        private String title;

        private String url;                     //跳转链接

        /**
         * Starts false and is not derived from status; only setHasSeen changes it.
         */
        private boolean hasSeen;                //自己DIY属性，本地

        public String getCreatetime() {
            return createtime;
        }

        public String getImg() {
            return img;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getSendManNum() {
            return sendManNum;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isHasSeen() {
            return hasSeen;
        }

        public void setHasSeen(boolean hasSeen) {
            this.hasSeen = hasSeen;
        }
    }

    public class Data {
        private ArrayList<Notice> list;

        public ArrayList<Notice> getList() {
            return list;
        }
    }
}
