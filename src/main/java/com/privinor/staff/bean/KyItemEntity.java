/*
 * Response holding three KyItem lists under data, one for each order kind.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Service types of the three order kinds: home care, community care and housekeeping.
 */
public class KyItemEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Each list is read on its own, and any of them is null if it was not sent.
     */
    public class Data {
        private ArrayList<KyItem> familyData;
        private ArrayList<KyItem> communityData;
        private ArrayList<KyItem> homeKeepData;

        public ArrayList<KyItem> getCommunityData() {
            return communityData;
        }

        public ArrayList<KyItem> getFamilyData() {
            return familyData;
        }

        public ArrayList<KyItem> getHomeKeepData() {
            return homeKeepData;
        }
    }
}
