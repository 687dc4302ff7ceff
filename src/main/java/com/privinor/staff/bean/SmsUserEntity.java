/*
 * List of name and phone pairs that SmsSendFragment loads, prefilling the first entry and offering
 * all of them in a picker.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class SmsUserEntity extends BaseEntity {
	private ArrayList<SmsUser> data;

	public ArrayList<SmsUser> getData() {
		return data;
	}

	public class SmsUser {
		private String name;
		private String phone;

		public String getName() {
			return name;
		}

		public String getPhone() {
			return phone;
		}
	}
}
