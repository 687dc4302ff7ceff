/*
 * Response wrapper whose data holds a list of ChatCommon entries, each extending Base and carrying
 * only a content string.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ChatCommonEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<ChatCommon> list;

        public ArrayList<ChatCommon> getList() {
            return list;
        }
    }

    public class ChatCommon extends Base {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
