/*
 * Holds list-filter criteria that can be changed and serialized: source, source type, house code,
 * a keyword, status, target zone and a time range. Each criterion has its own getter and setter,
 * and nothing checks one against another.
 */
package com.privinor.staff.bean;

import java.io.Serializable;

public class Select implements Serializable {
    /**
     * The numeric criteria are boxed Integers, so an unset criterion can stay null instead of 0.
     * Callers that unbox them must handle null.
     */
    private Integer comeFrom;
    private Integer fromType;
    private Integer houseCode;
    /**
     * The field noKey is used under this name.
     */
    private String noKey;
    private Integer status;
    private Integer targetZoneId;
    /**
     * The range bounds are free-form Strings. Nothing checks their format, or that timefrom comes
     * before timeto.
     */
    private String timefrom;
    private String timeto;

    public Integer getComeFrom() {
        return comeFrom;
    }

    public Integer getFromType() {
        return fromType;
    }

    public Integer getHouseCode() {
        return houseCode;
    }

    public String getNoKey() {
        return noKey;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTargetZoneId() {
        return targetZoneId;
    }

    public String getTimefrom() {
        return timefrom;
    }

    public String getTimeto() {
        return timeto;
    }

    public void setComeFrom(Integer comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public void setHouseCode(Integer houseCode) {
        this.houseCode = houseCode;
    }

    public void setNoKey(String noKey) {
        this.noKey = noKey;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTargetZoneId(Integer targetZoneId) {
        this.targetZoneId = targetZoneId;
    }

    public void setTimefrom(String timefrom) {
        this.timefrom = timefrom;
    }

    public void setTimeto(String timeto) {
        this.timeto = timeto;
    }
}
