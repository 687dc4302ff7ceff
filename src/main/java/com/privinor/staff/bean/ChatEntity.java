/*
 * Response wrapper whose payload is a list of Chat items.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ChatEntity extends BaseEntity {
    private ArrayList<Chat> data;

    public ArrayList<Chat> getData() {
        return data;
    }
}
