/*
 * Read-only record extending Base with display fields (importance, score, content, avatar, name,
 * title, creation time) and a set of draft fields: content, type, images, time, key and a params
 * string.
 */
package com.privinor.staff.bean;

public class Draft extends Base {
    private int important;
    /**
     * Boxed Double, so an unset score reads back as null and unboxing it throws.
     */
    private Double score;
    private String content;
    private String avtar;
    private String name;
    private String title;
    private String create_at;
    private String draft_content;
    private int draft_type;
    /**
     * draft_imgs and params are plain strings; any structure inside them is not parsed here.
     */
    private String draft_imgs;
    private String draft_time;
    private String draft_key;
    private String params;

    public String getAvtar() {
        return avtar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getDraft_content() {
        return draft_content;
    }

    public String getDraft_imgs() {
        return draft_imgs;
    }

    public String getDraft_key() {
        return draft_key;
    }

    public String getDraft_time() {
        return draft_time;
    }

    public int getDraft_type() {
        return draft_type;
    }

    public int getImportant() {
        return important;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public Double getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }
}
