/*
 * Order list response: data wraps a list of Order records, each holding contact, timing, payment,
 * store and line-item values. Orders are read through getters; status is the only field with a
 * setter, so it is the one value that can change after the object is filled.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderEntity2 extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<Order> list;

        public List<Order> getList() {
            return list;
        }
    }

    /**
     * Non-static inner class, tied to an enclosing OrderEntity2 instance.
     */
    public class Order {
        private String contactMobile;

        private String createTime;

        private String customerRemark;

        private String deliverTime;

        private String finishTime;

        private String giveImg;

        private String giveRemark;

        private String giveUuuid;

        /**
         * Plain int, so a missing value reads as 0.
         */
        private int isZt;                   //是否自提，0：自送，1：自提

        /**
         * Line items reuse Product; never initialised here, so it is null unless filled, not an
         * empty list.
         */
        private ArrayList<Product> orderItemList;

        private String orderNo;

        private String payTime;

        private double realPay;

        /**
         * Boxed Integer, unlike status, so it can be null and callers must check before unboxing,
         * since auto-unboxing a null throws NullPointerException.
         */
        private Integer shStatus;

        private Store shopSj;

        private String sn;

        private int status;

        /**
         * Plain int, reads 0 when unset, whereas shopSj is an object that stays null.
         */
        private int storeId;

        private int totalAmount;

        private double totalCharge;

        /**
         * Also boxed, with the same null check needed before use as an int.
         */
        private Integer useJf;

        private String userAddress;

        private String userLinkPhone;

        private String userName;

        private String ztAddress;

        public String getContactMobile() {
            return contactMobile;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCustomerRemark() {
            return customerRemark;
        }

        public String getDeliverTime() {
            return deliverTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getGiveImg() {
            return giveImg;
        }

        public String getGiveRemark() {
            return giveRemark;
        }

        public String getGiveUuuid() {
            return giveUuuid;
        }

        public int getIsZt() {
            return isZt;
        }

        public ArrayList<Product> getOrderItemList() {
            return orderItemList;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayTime() {
            return payTime;
        }

        public double getRealPay() {
            return realPay;
        }

        public Integer getShStatus() {
            return shStatus;
        }

        public Store getShopSj() {
            return shopSj;
        }

        public String getSn() {
            return sn;
        }

        public int getStatus() {
            return status;
        }

        public int getStoreId() {
            return storeId;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public double getTotalCharge() {
            return totalCharge;
        }

        public Integer getUseJf() {
            return useJf;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserLinkPhone() {
            return userLinkPhone;
        }

        public String getUserName() {
            return userName;
        }

        public String getZtAddress() {
            return ztAddress;
        }

        /**
         * Changes only this local copy; nothing here sends it anywhere.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
