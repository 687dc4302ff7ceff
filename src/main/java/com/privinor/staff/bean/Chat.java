/*
 * Mutable bean for one chat message, shown as a row of a multi-type list. Its setters let a
 * message be built on the client and have its status changed afterwards.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One chat message. type 1 is text, 2 an image; status 0 sending, 1 sent, 2 failed; a positive
 * reply_id marks a message sent by this user.
 */
public class Chat extends Base implements MultiItemEntity {
    private int type;
    /**
     * For a bean built on the client, this starts at 0, which means sending, until setStatus moves
     * it to 1 or 2.
     */
    private int status;
    private String content;
    /**
     * Kept as the text it arrived in; nothing in this class parses it.
     */
    private String create_at;
    /**
     * The default of 0 is not positive, so under the positive-id rule the message counts as not
     * sent by this user.
     */
    private int reply_id;

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getReply_id() {
        return reply_id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fixed at 1; ChatAdapter works out the row type itself from type and reply_id.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
