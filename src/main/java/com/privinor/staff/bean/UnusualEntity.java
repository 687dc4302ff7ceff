/*
 * Lists anomaly records, each with a content description, a time, a name, image URLs, a type and a
 * zone name. Data is static so UnusualDetailEntity can reuse it.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class UnusualEntity extends BaseEntity {
    /**
     * Inside this class the name List means this wrapper, not java.util.List.
     */
    public class List {
        private ArrayList<Data> list;

        public ArrayList<Data> getList() {
            return list;
        }
    }

    /**
     * Static, so it can be created without an UnusualEntity and shared by the detail entity.
     */
    public static class Data extends Base {
        private String contentInfo;
        private String createTime;
        private String dwName;
        /**
         * imgsArray may be null as well as empty, so callers check both.
         */
        private ArrayList<String> imgsArray;
        private int type;
        private String zoneName;

        public String getContentInfo() {
            return contentInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDwName() {
            return dwName;
        }

        public ArrayList<String> getImgsArray() {
            return imgsArray;
        }

        public int getType() {
            return type;
        }

        public String getZoneName() {
            return zoneName;
        }

    }

    private List data;

    public List getData() {
        return data;
    }
}
