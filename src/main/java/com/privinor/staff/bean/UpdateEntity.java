/*
 * Carries app update information: build number, description, download URL, version and an enforce
 * flag. Description, URL and version have setters; build and enforce are read-only.
 */
package com.privinor.staff.bean;

import java.io.Serializable;

public class UpdateEntity extends BaseEntity {

    public class Update implements Serializable {
        /**
         * Getter names use the underscore form; this one returns androidBuild.
         */
        public int getAndroid_build() {
			return androidBuild;
		}

        public String getAndroid_desc() {
            return androidDesc;
        }

        public String getAndroid_url() {
            return androidUrl;
        }

        /**
         * getAversion and setAversion read and write androidVersion.
         */
        public String getAversion() {
            return androidVersion;
        }

        public int getEnforce() {
            return enforce;
        }

        /**
         * Neither androidBuild nor enforce has a setter, so only the class's own code or
         * reflection can assign them.
         */
        private int androidBuild;
        /**
         * Each setter writes the camel-case field behind the matching getter.
         */
        public void setAndroid_desc(String android_desc) {
            this.androidDesc = android_desc;
        }

        public void setAndroid_url(String android_url) {
            this.androidUrl = android_url;
        }

        public void setAversion(String aversion) {
            this.androidVersion = aversion;
        }

        private String androidDesc;

        private String androidUrl;

        private String androidVersion;

        private int enforce;

    }

    private Update data;

    public Update getData() {
        return data;
    }
}
