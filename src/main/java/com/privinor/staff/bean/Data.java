/*
 * Record extending Base with avatar, title and content plus three time or date strings
 * (finish_time, create_at, finish_day), all read-only through getters.
 */
package com.privinor.staff.bean;

public class Data extends Base {
    private String avtar;
    private String title;
    private String content;
    private String finish_time;
    private String create_at;
    private String finish_day;

    public String getAvtar() {
        return avtar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getFinish_day() {
        return finish_day;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getTitle() {
        return title;
    }
}
