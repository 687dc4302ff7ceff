/*
 * Response for login and user info, carrying the signed-in User under data. User holds identity,
 * token, company, zone, job, feature flags and score ranges, with getters only. module stays a raw
 * JsonArray, so turning it into typed beans is left to the code that reads it.
 */
package com.privinor.staff.bean;

import com.google.gson.JsonArray;

/**
 * Login and user-info response; data is the signed-in user.
 */
public class LoginEntity extends BaseEntity {
    private User data;

    public User getData() {
        return data;
    }

    /**
     * module is kept as raw JSON; IndexFragment turns it back into a string and parses it as a
     * Module list. The add/cut score fields are numeric strings and may be null.
     */
    public class User extends Base {
        private String name;
        private String mobile;
        private String avtar;
        private String token;
        /**
         * The int codes in this class read 0 when they were not sent; this class defines none of
         * their meanings.
         */
        private int type;
        private int cid;
        private String c_name;
        private int zone_id;
        private String z_name;
        private int zone_sys;
        private int job_id;
        private String job_name;
        private int job_type;
        private String job_type_name;
        private int manager;
        /**
         * A Gson JsonArray rather than typed beans, so any array shape is accepted here. A shape
         * that does not fit Module fails later, where it is parsed, not while this bean is filled.
         */
        private JsonArray module;
        private int talk;
        private int score;
        /**
         * A float keeps about seven significant digits, so a coordinate such as 121.47370 holds
         * roughly four decimals, less exact than a double.
         */
        private float lat;
        private float lng;
        private String bigArea;
        private int bkNum;
        private int change;
        private int dkfw;
        private int isOnlyKy;
        private String rule_url;
        /**
         * The feature flags are false when not sent, since primitive booleans have no null.
         */
        private boolean hj_event;
        private boolean hj_repair;
        /**
         * Parse after a null check, for example with Float.parseFloat, where "2.5" gives 2.5; a
         * string that is not a number throws NumberFormatException.
         */
        private String min_add_score;
        private String max_add_score;
        private String avg_add_score;
        private String min_cut_score;
        private String max_cut_score;
        private String avg_cut_score;

        public String getAvg_add_score() {
            return avg_add_score;
        }

        public String getAvg_cut_score() {
            return avg_cut_score;
        }

        public String getAvtar() {
            return avtar;
        }

        public String getBigArea() {
            return bigArea;
        }

        public int getBkNum() {
            return bkNum;
        }

        public String getC_name() {
            return c_name;
        }

        public int getChange() {
            return change;
        }

        public int getCid() {
            return cid;
        }

        public int getDkfw() {
            return dkfw;
        }

        public int getIsOnlyKy() {
            return isOnlyKy;
        }

        public int getJob_id() {
            return job_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public int getJob_type() {
            return job_type;
        }

        public String getJob_type_name() {
            return job_type_name;
        }

        public float getLat() {
            return lat;
        }

        public float getLng() {
            return lng;
        }

        public int getManager() {
            return manager;
        }

        public String getMax_add_score() {
            return max_add_score;
        }

        public String getMax_cut_score() {
            return max_cut_score;
        }

        public String getMin_add_score() {
            return min_add_score;
        }

        public String getMin_cut_score() {
            return min_cut_score;
        }

        public String getMobile() {
            return mobile;
        }

        public JsonArray getModule() {
            return module;
        }

        public String getName() {
            return name;
        }

        public String getRule_url() {
            return rule_url;
        }

        public int getScore() {
            return score;
        }

        public int getTalk() {
            return talk;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }

        public String getZ_name() {
            return z_name;
        }

        public int getZone_id() {
            return zone_id;
        }

        public int getZone_sys() {
            return zone_sys;
        }

        public boolean isHj_event() {
            return hj_event;
        }

        public boolean isHj_repair() {
            return hj_repair;
        }
    }
}
