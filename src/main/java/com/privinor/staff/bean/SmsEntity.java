/*
 * Template response read by SmsSendFragment: qfStr is split on '#', detail fills each gap in
 * order, and nameIndex picks the name entry or is -1.
 */
package com.privinor.staff.bean;

public class SmsEntity extends BaseEntity {
	private Data data;

	public Data getData() {
		return data;
	}

	public class Data {
		private String[] detail;
		private String qfStr;
		private int nameIndex;

		public String[] getDetail() {
			return detail;
		}

		public int getNameIndex() {
			return nameIndex;
		}

		public String getQfStr() {
			return qfStr;
		}
	}
}
