/*
 * Holds one house's profile and billing figures, reached through getData(). Two getters return
 * derived display text instead of the raw field. getNotice puts a fixed placeholder in place of an
 * empty notice, and getTypeHouse turns the type code into a residential or shop label.
 */
package com.privinor.staff.bean;

import app.util.StringUtils;

public class HouseInfoEntity extends BaseEntity {
  private HouseInfo data;

  public HouseInfo getData() {
    return data;
  }

  public class HouseInfo {
    private String address; // 地址
    private String area; // 面积
    /**
     * Area and all amount values are stored as strings, so any sum or comparison has to parse them
     * first.
     */
    private String charge;
    private String energyCharge;
    private String houseCode;
    private String mobile;
    private String notice;
    private String payAmount; // 已缴
    private String shopName;
    private String totalAmount; // 总计
    private int type; // 业态
    private String unPayAmount; // 未缴
    private String uname; // 姓名

    public String getAddress() {
      return address;
    }

    public String getArea() {
      return area;
    }

    public String getCharge() {
      return charge;
    }

    public String getEnergyCharge() {
      return energyCharge;
    }

    public String getHouseCode() {
      return houseCode;
    }

    public String getMobile() {
      return mobile;
    }

    public String getNotice() {
      // When StringUtils.isEmpty reports the notice as empty, callers get the fixed text "无"
      // instead of the stored value.
      if (StringUtils.isEmpty(notice)) {
        return "无";
      } else {
        return notice;
      }
    }

    public String getPayAmount() {
      return payAmount;
    }

    public String getShopName() {
      return shopName;
    }

    public String getTotalAmount() {
      return totalAmount;
    }

    public int getType() {
      return type;
    }

    public String getTypeHouse() {
      // Only type 1 gives the residential label "住宅". Every other value, including 0 when unset,
      // gives the shop label "商铺".
      if (type == 1) {
        return "住宅";
      } else {
        return "商铺";
      }
    }

    public String getUnPayAmount() {
      return unPayAmount;
    }

    public String getUname() {
      return uname;
    }
  }
}
