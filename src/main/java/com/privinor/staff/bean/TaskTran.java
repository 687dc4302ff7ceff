/*
 * Holds four int counts: need check, other, unfinished and finished. The _str suffix in two names
 * does not make them Strings.
 */
package com.privinor.staff.bean;

public class TaskTran {
    private int need_check;
    private int other_num;
    private int unfinish_str;
    private int finish_str;

    /**
     * Argument order is need_check, other_num, unfinish_str, finish_str. Swapping the last two
     * would mix up the unfinished and finished counts.
     */
    public TaskTran(int need_check, int other_num, int unfinish_str, int finish_str) {
        this.need_check = need_check;
        this.other_num = other_num;
        this.unfinish_str = unfinish_str;
        this.finish_str = finish_str;
    }

    /**
     * Leaves all four counts at 0.
     */
    public TaskTran(){

    }

    public int getFinish_str() {
        return finish_str;
    }

    public int getNeed_check() {
        return need_check;
    }

    public int getOther_num() {
        return other_num;
    }

    public int getUnfinish_str() {
        return unfinish_str;
    }
}
