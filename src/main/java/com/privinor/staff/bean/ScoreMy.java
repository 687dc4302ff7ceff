/*
 * Holds one person's score card: avatar, name, job name and score, all kept as Strings.
 */
package com.privinor.staff.bean;

public class ScoreMy extends Base {

    /**
     * The spelling avtar is used as it stands, matching its getter.
     */
    private String avtar;
    private String name;
    private String score;
    private String job_name;

    public String getAvtar() {
        return avtar;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
