/*
 * Integer code constants in the range 0xA00 to 0xA27. Each value is distinct but they are not
 * declared in numeric order, so any new code must take a value not already listed.
 */
package com.privinor.staff.bean;

public interface CODE {
    int REFRESH = 0xA00;
    int INDEX = 0xA01;
    //绩效
    int SCORE = 0xA03;
    int BILL = 0xA04;
    int CHECK = 0xA05;
    int VALUATION = 0xA06;
    // 红色角标显示隐藏
    int BADGE = 0xA02;
    //修改电子围栏范围
    int CHANGE_ZONE = 0XA07;
    //详情跳转
    int INSPECT_CLICK = 0xA08;
    //删除巡检项目
    int INSPECT_DELETE = 0xA09;
    /**
     * Values jump here from 0xA09 to 0xA20; the codes from 0xA10 to 0xA19 are declared further
     * down.
     */
    int REPORT = 0xA20;
    //选定要私信的用户
    int USER_LIST = 0xA21;
    //设置状态栏透明沉浸式
    int SET_BAR = 0xA22;
    int SET_ALIAS = 0xA23;
    // 签到定位
    int CHECKLoc = 0xA24;
    // 拍照返回
    int TAKEPIC = 0xA27;
    int restoreButton = 0xA25;
    // 更新接口
    int UPDATE = 0xA26;
    // 公共刷新
    int COMMON_REFRESH = 0xA14;
    int Common_use = 0xA15;
    int INSPECT_DETAIL = 0xA10;
    int TASK = 0xA11;
    //主界面切换到相应界面
    int MAIN_CHANGE = 0xA12;
    int PATROL_JUMP = 0xA13;
    //任务详情刷新
    int PATROL_REFRESH = 0xA17;
    int Energy = 0xA16;

    //巡检项目修改
    int INSPECT_GAI = 0xA18;

    int ENTER = 0xA19;
}
