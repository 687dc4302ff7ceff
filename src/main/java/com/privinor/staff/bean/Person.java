/*
 * Staff member shown in list adapters: server fields are read-only, select is a local toggle, and
 * every instance reports the same item type.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Person extends Base implements MultiItemEntity {

    //头像
    private String avatar;

    //姓名
    private String ename;

    //职位
    private String jobName;

    //电话
    private String mobile;

    //评分
    private int score;

    //评分职位ID
    private int scoreJobId;

    //自定义属性，是否被选择
    private boolean select = false;

    public String getAvatar() {
        return avatar;
    }

    public String getEname() {
        return ename;
    }

    public String getJobName() {
        return jobName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getScore() {
        return score;
    }

    public int getScoreJobId() {
        return scoreJobId;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only mutator in the class.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Constant 1, so a multi-type adapter always maps a Person to the same layout, whatever its
     * fields.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
