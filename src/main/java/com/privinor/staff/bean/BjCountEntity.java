/*
 * Holds a data object with three int counts read through getters; unlike most beans here it does
 * not extend BaseEntity.
 */
package com.privinor.staff.bean;

/**
 * 报警数量实体
 */

public class BjCountEntity {
	private BjCount data;

	public BjCount getData() {
		return data;
	}

	public class BjCount {
		private int chaoshi, houtian, mingtian;

		public int getChaoshi() {
			return chaoshi;
		}

		public int getHoutian() {
			return houtian;
		}

		public int getMingtian() {
			return mingtian;
		}
	}
}
