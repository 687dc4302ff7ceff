/*
 * Response whose data is the bare KyUser list, with no wrapping object.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * Service users of a zone; data is the bare list.
 */
public class KyUserEntity extends BaseEntity {
    private ArrayList<KyUser> data;

    public ArrayList<KyUser> getData() {
        return data;
    }
}
