/*
 * Extends the list-row data of a temporary entry with its detail fields: content, house code,
 * house info, a contact mobile and the zone.
 */
package com.privinor.staff.bean;

public class TempEnterDetailEntity extends BaseEntity {
    /**
     * Inherits applyName, startTime and status from the static TempEnterEntity.Data, plus Base
     * fields. This subclass itself is inner, so it needs an enclosing instance.
     */
    public class Data extends TempEnterEntity.Data {

        private String content;
        /**
         * An int, so a missing value reads as 0.
         */
        private int houseCode;
        private HouseInfoObj houseInfoObj;
        private String linkMobile;
        private ZoneObj zonesObj;

        public String getContent() {
            return content;
        }

        public int getHouseCode() {
            return houseCode;
        }

        public HouseInfoObj getHouseInfoObj() {
            return houseInfoObj;
        }

        public String getLinkMobile() {
            return linkMobile;
        }

        public ZoneObj getZonesObj() {
            return zonesObj;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }

}
