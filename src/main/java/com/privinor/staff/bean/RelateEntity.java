/*
 * Response whose data lists Relate items, each with a time, employee, status code, title, notice
 * text and work type, all read-only.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class RelateEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Relate> list;

        public ArrayList<Relate> getList() {
            return list;
        }
    }

    /**
     * Non-static inner class extending Base, so it needs an enclosing RelateEntity.
     */
    public class Relate extends Base {

        private String createTime;      //创建时间

        private EmployeeObj employeeObj;//员工

        /**
         * Plain int, so an omitted status reads 0, outside the five listed codes.
         */
        private int status;         //1 已审批 2 待审批 3 未处理 4 处理失败(已审批撤回) 5 被驳回(未审批撤回)

        private String title;           //通知标题

        private String updateNotice;

        /**
         * Also 0 when omitted, outside both listed values.
         */
        private int workType;           //1 通知 2 公文

        public String getCreateTime() {
            return createTime;
        }

        public EmployeeObj getEmployeeObj() {
            return employeeObj;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateNotice() {
            return updateNotice;
        }

        public int getWorkType() {
            return workType;
        }
    }
}
