/*
 * Holds one data record with three strings, two int values and a list of strings, exposed only
 * through getters; like BjCountEntity, it does not extend BaseEntity.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * 勘验报告实体
 */

public class KyApprEntity {
	private KyAppr data;

	public KyAppr getData() {
		return data;
	}

	public class KyAppr {
		private String createTime, details, content;
		private int type, score;
		private ArrayList<String> imgList;

		public String getContent() {
			return content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getDetails() {
			return details;
		}

		public ArrayList<String> getImgList() {
			return imgList;
		}

		public int getScore() {
			return score;
		}

		public int getType() {
			return type;
		}
	}
}
