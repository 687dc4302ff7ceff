/*
 * Holds one task with its content, times, level, score, images, publisher and the current user's
 * mission id and status. It also carries a MissionVO summary and a list of People, one per
 * assignee. Task and People both implement MultiItemEntity from the adapter library and both
 * report item type 1, so a multi-type list shows them under the same layout type. People lists are
 * reused by TaskCheckEntity to split assignees into finished, unfinished and other groups.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class Task extends Base implements MultiItemEntity {

    private String content;
    private String createTime;
    private String endTime;
    private String jobInfo;

    /**
     * Level is an int, so a missing value reads as 0.
     */
    private int level;
    private ArrayList<MissionMap> mapList;

    /**
     * MissionVO and People are non-static inner classes, so every instance needs an enclosing
     * Task.
     */
    public class MissionVO {
        private String createTime;
        private EmployeeObj employeeObj;
        private String endTime;

        public String getCreateTime() {
            return createTime;
        }

        public EmployeeObj getEmployeeObj() {
            return employeeObj;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    private int mineMissionId;
    /**
     * mineStatus and score are boxed, so they can be null when absent. Unboxing them without a
     * check would throw.
     */
    private Integer mineStatus;
    private MissionVO missionVO;
    private EmployeeObj publishEmployeeObj;
    private Integer score;
    private ArrayList<String> imgs;
    private int type;

    public class People implements MultiItemEntity {
        private String content;
        private String createTime;
        private EmployeeObj employeeObj;
        private String endTime;
        private ArrayList<String> imgs;
        private int missionId;
        /**
         * Holds one MissionMap for this person, apart from the Task-level mapList.
         */
        private MissionMap overMissionMap;
        private int status;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public EmployeeObj getEmployeeObj() {
            return employeeObj;
        }

        public String getEndTime() {
            return endTime;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }

        public int getMissionId() {
            return missionId;
        }

        public MissionMap getOverMissionMap() {
            return overMissionMap;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public int getItemType() {
            // Returns the fixed type 1, the same value Task.getItemType returns.
            return 1;
        }

    }

    /**
     * One entry per person on the task. Each entry is a People bound to this Task.
     */
    private ArrayList<People> missionList;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getJobInfo() {
        return jobInfo;
    }

    public int getLevel() {
        return level;
    }

    public ArrayList<MissionMap> getMapList() {
        return mapList;
    }

    public int getMineMissionId() {
        return mineMissionId;
    }

    public Integer getMineStatus() {
        return mineStatus;
    }

    public ArrayList<People> getMissionList() {
        return missionList;
    }

    public MissionVO getMissionVO() {
        return missionVO;
    }

    public EmployeeObj getPublishEmployeeObj() {
        return publishEmployeeObj;
    }

    public Integer getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        // The same constant as People, so an adapter cannot tell the two apart by item type.
        return 1;
    }
}
