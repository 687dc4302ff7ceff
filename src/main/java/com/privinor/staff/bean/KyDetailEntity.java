/*
 * Response holding a single service order, a Ky, under data.
 */
package com.privinor.staff.bean;

/**
 * One service order with its process list.
 */
public class KyDetailEntity extends BaseEntity {
    private Ky data;

    public Ky getData() {
        return data;
    }
}
