/*
 * Response for the clock-in page. data holds the chosen job, if any, up to four clock records and
 * the job groups to choose from. Each group holds JobSelect rows under a title. Record stores only
 * a clock time and is reused elsewhere for the overtime record.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Job list for clocking in. When jobSelected is set the user already has today's job, and one to
 * four hold the clock records made so far (null when not yet clocked).
 */
public class JobEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private JobSelect jobSelected;
        /**
         * The four slots are separate fields, and a null in one says nothing about the others.
         */
        private Record one;
        private Record two;
        private Record three;
        private Record four;
        /**
         * Null when no groups were sent, so check it before looping.
         */
        private ArrayList<JobList> jobList;

        public Record getFour() {
            return four;
        }

        public JobSelect getJobSelected() {
            return jobSelected;
        }

        public ArrayList<JobList> getJobList() {
            return jobList;
        }

        public Record getOne() {
            return one;
        }

        public Record getThree() {
            return three;
        }

        public Record getTwo() {
            return two;
        }
    }

    /**
     * One job group: its title with the clock-in jobs (jobList) or the mission jobs
     * (missionJobList).
     */
    public class JobList extends Base {
        private String title;
        /**
         * The two lists are read separately through their getters and are never merged here.
         */
        private ArrayList<JobSelect> jobList;
        private ArrayList<JobSelect> missionJobList;

        public ArrayList<JobSelect> getJobList() {
            return jobList;
        }

        public ArrayList<JobSelect> getMissionJobList() {
            return missionJobList;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Keeps only the clock time string; JobJiaEntity reuses this type for its single overtime
     * record.
     */
    public class Record {
        private String clockTime;

        public String getClockTime() {
            return clockTime;
        }
    }
}
