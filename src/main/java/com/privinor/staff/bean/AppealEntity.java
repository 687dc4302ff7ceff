/*
 * Response wrapper holding a list of entries, each with a creation time string, text content and a
 * list of image strings.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class AppealEntity extends BaseEntity {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * Non-static inner class, so building one needs an enclosing AppealEntity.
     */
    public class Data {
        private String createTime;
        private String content;
        private ArrayList<String> imgs;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }
    }
}
