/*
 * Response holder for a page of users: Data pairs a User list with an Integer total, and each User
 * adds address, contact, house and identity fields to Base and is Serializable.
 */
package com.privinor.staff.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfoEntity extends BaseEntity {
	private Data data;

	public Data getData() {
		return data;
	}

	public class Data {
		private ArrayList<User> list;
		/**
		 * Boxed, so it can be null where an int could not.
		 */
		private Integer total;

		public ArrayList<User> getList() {
			return list;
		}

		public Integer getTotal() {
			return total;
		}
	}

	public class User extends Base implements Serializable {
		private String address, name, phone, houseCode, birthday, idCard,
				remark, zoneName;
		private int houseType;
		private int sex;

		public String getAddress() {
			return address;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getHouseCode() {
			return houseCode;
		}

		public String getIdCard() {
			return idCard;
		}

		public String getName() {
			return name;
		}

		public String getPhone() {
			return phone;
		}

		public String getRemark() {
			return remark;
		}

		public int getSex() {
			return sex;
		}

		/**
		 * Named getType but returns houseType; there is no getter called getHouseType.
		 */
		public int getType() {
			return houseType;
		}

		public String getZoneName() {
			return zoneName;
		}
	}
}
