/*
 * Set of pending counters exposed through getters whose names differ from the field names in
 * several places.
 */
package com.privinor.staff.bean;

/**
 * Extends Base and has no setters, so counts keep their defaults unless filled from outside.
 */
public class Prompt extends Base {
    // 接单
    private int receive;
    // 发单
    private int send;
    // 任务
    private int task;
    // 访问
    private int access;
    // 物业
    private int worker;
    // 快递
    private int express;
    // 聊天
    private int chat;
    // 证书
    private int unconfirm;
    // 好评
    private int good;
    // 差评
    private int bad;

    public int getAccess() {
        return access;
    }

    public int getBad() {
        return bad;
    }

    /**
     * Reads the unconfirm field.
     */
    public int getCert() {
        return unconfirm;
    }

    public int getChat() {
        return chat;
    }

    /**
     * getDuty0 reads receive and getDuty1 reads send.
     */
    public int getDuty0() {
        return receive;
    }

    public int getDuty1() {
        return send;
    }

    public int getExpress() {
        return express;
    }

    public int getGood() {
        return good;
    }

    /**
     * getTask0 reads task.
     */
    public int getTask0() {
        return task;
    }

    public int getTask1() {
        return send;
    }

    public int getWorker() {
        return worker;
    }
}
