/*
 * Goods item used both in catalogues and as an order line: it carries stock, prices, discount
 * window, images, packages and store data, plus two local fields for selection and chosen
 * quantity. Most fields are read-only; setters exist only for amount, id, selection state and
 * selected quantity. Every Product reports item type 1 to a multi-type adapter.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable, MultiItemEntity {

    private int amount;                 //商品库存

    private String avatar;

    private int categoryId;             //分类ID

    /**
     * Price as text, separate from the numeric price fields below.
     */
    private String charge;              //价格

    private String contentUrl;          //详情地址

    private String descs;               //描述

    /**
     * Boxed Long, like discountStartTime, so either may be null and must be checked before
     * unboxing to long.
     */
    private Long discountEndTime;       //活动结束时间

    private Long discountStartTime;     //活动开始时间

    private int goodsId;                //商品ID

    private boolean hasContent;         //是否包含文本信息

    private String id;                  //商品编号

    private boolean isDiscount;         //是否打折

    private ArrayList<String> minorAvatar;       //小图

    /**
     * Read through getSaleAmount, not a getter with a matching name.
     */
    private int mockSaleAmount;

    private String name;                //名称

    private int onlineAmount;           //在售数量

    /**
     * payPrice, prePrice and price are boxed Doubles and may be null; unboxing a null throws
     * NullPointerException.
     */
    private Double payPrice;            //实付价格

    private int orderId;                //订单编号

    private Double prePrice;            //预支付价格

    private Double price;               //原始价格

    private String productId;           //售出物品

    private String productName;         //物品名称

    private String spec;                //规格

    private int status;                 //商品状态

    private int storeId;                //店铺ID

    private int userId;                 //用户ID

    /**
     * Local value changed only by setSelectedAmount; it is kept apart from amount and
     * onlineAmount, and no check ties them together.
     */
    private int selectedAmount;         //已选购数量（自定义属性）

    private ArrayList<Group> zhList;    // 搭配套餐

    private String zhName;

    private String thTime;              //更新时间

    /**
     * Single Group, beside the zhList of Groups; either may be null.
     */
    private Group zhObj;                // 特殊类型

    private boolean isSelected;         // 是否选中（自定义属性）

    public int getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCharge() {
        return charge;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getDescs() {
        return descs;
    }

    public Long getDiscountEndTime() {
        return discountEndTime;
    }

    public Long getDiscountStartTime() {
        return discountStartTime;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getMinorAvatar() {
        return minorAvatar;
    }

    public String getName() {
        return name;
    }

    public int getOnlineAmount() {
        return onlineAmount;
    }

    public int getOrderId() {
        return orderId;
    }

    public Double getPayPrice() {
        return payPrice;
    }

    public Double getPrePrice() {
        return prePrice;
    }

    public Double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getSaleAmount() {
        return mockSaleAmount;
    }

    public int getSelectedAmount() {
        return selectedAmount;
    }

    public String getSpec() {
        return spec;
    }

    public int getStatus() {
        return status;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getThTime() {
        return thTime;
    }

    public int getUserId() {
        return userId;
    }

    public ArrayList<Group> getZhList() {
        return zhList;
    }

    public String getZhName() {
        return zhName;
    }

    public Group getZhObj() {
        return zhObj;
    }

    /**
     * Flag only; whether the current time lies between the discount start and end times is not
     * checked here.
     */
    public boolean isDiscount() {
        return isDiscount;
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Overwrites the stock value locally with no range check.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The parameter is named selected, so the bare isSelected assignment reaches the field without
     * shadowing.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedAmount(int selectedAmount) {
        this.selectedAmount = selectedAmount;
    }

    /**
     * Constant 1 for every Product, so a multi-type adapter cannot tell products apart by type.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
