/*
 * Generic event that carries an int code and an optional payload of type T, both fixed at
 * construction.
 */
package com.privinor.staff.bean;

/**
 * EventBus payload: an event code with optional data.
 */
public class EventCenter<T> {
    private int eventCode;
    private T data;

    /**
     * Leaves data null, so getData on such an event returns null.
     */
    public EventCenter(int eventCode) {
        this.eventCode = eventCode;
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
