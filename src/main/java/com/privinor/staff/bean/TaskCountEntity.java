/*
 * Holds task counters plus two switches: one for whether missions are needed and one for the gh
 * feature being open.
 */
package com.privinor.staff.bean;

public class TaskCountEntity extends BaseEntity {
    public class Data {
        private int ghMissionCount;
        private boolean isNeedMission;
        private boolean isOpenGh;
        private int tempMissionCount;

        public int getGhMissionCount() {
            return ghMissionCount;
        }

        public int getTempMissionCount() {
            return tempMissionCount;
        }

        /**
         * The boolean getters keep the field names, so isNeedMission reads the isNeedMission
         * field.
         */
        public boolean isNeedMission() {
            return isNeedMission;
        }

        public boolean isOpenGh() {
            return isOpenGh;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
