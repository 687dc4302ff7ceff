/*
 * A job row of the clock-in lists, with its place, shift times and the scope and selection flags
 * set on the client. It is the item row under JobTitle title rows. Only isInScope, location and
 * select have setters, so the other values come as received.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A job that can be chosen for clocking in. turnTimes 1 means one shift (time1-time2), otherwise
 * two (time1-time2, time3-time4). location and isInScope are set on the client after the
 * location check; select is kept only on the client.
 */
public class JobSelect extends Base implements MultiItemEntity {
    private String name;
    private String location;
    /**
     * Degrees as primitive doubles, so a missing value reads 0 rather than null.
     */
    private double lat;
    private double lng;
    private String realAddress;
    private String serviceName;
    /**
     * The times are strings as received and nothing here parses them. time3 and time4 matter only
     * for two-shift jobs, as turnTimes tells.
     */
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    /**
     * Any value other than 1 counts as two shifts; for example, 0 when the value was not sent
     * falls into the two-shift case.
     */
    private int turnTimes;
    /**
     * An int flag that stays 0 until setIsInScope sets it after the location check.
     */
    private int isInScope;
    /**
     * False when not sent, since a primitive boolean has no null.
     */
    private boolean elastic;
    /**
     * Starts false and changes only through setSelect, so the row's chosen state lives in the bean
     * itself.
     */
    private boolean select;

    public int getIsInScope() {
        return isInScope;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getRealAddress() {
        return realAddress;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getTime3() {
        return time3;
    }

    public String getTime4() {
        return time4;
    }

    public int getTurnTimes() {
        return turnTimes;
    }

    public boolean isElastic() {
        return elastic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIsInScope(int isInScope) {
        this.isInScope = isInScope;
    }

    /**
     * Overwrites any location sent with the job.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Item row, type 1; JobTitle is the title row, type 0.
     */
    @Override
    public int getItemType() {
        return BaseEntity.TYPE_ITEM;
    }
}
