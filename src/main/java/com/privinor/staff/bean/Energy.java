/*
 * Mutable record extending Base with a record id, a string record flag, a house code and an
 * address, which the constructor sets together.
 */
package com.privinor.staff.bean;

public class Energy extends Base {

    private String isRecord;
    private String house_code;
    private String address;
    private int record_id;

    /**
     * Takes id, isRecord, house code and address in that order, and all four can be changed later
     * through setters.
     */
    public Energy(int id, String iR, String hC, String addr){
        record_id=id;
        isRecord=iR;
        house_code=hC;
        address=addr;
    }

    public String getAddress() {
        return address;
    }

    public String getHouse_code() {
        return house_code;
    }

    public String getIsRecord() {
        return isRecord;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHouse_code(String house_code) {
        this.house_code = house_code;
    }

    /**
     * Sets isRecord, the field that getIsRecord returns.
     */
    public void setRecord(String record) {
        isRecord = record;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }
}
